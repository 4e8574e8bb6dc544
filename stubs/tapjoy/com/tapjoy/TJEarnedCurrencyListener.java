// Stand-in for the Tapjoy SDK (com.tapjoy), not the real library: not served; it never has content (no fill).
package com.tapjoy;

/**
 * Stand-in for the Tapjoy SDK (com.tapjoy), not the real library: it has only what the ads SDK
 * calls, and it never has content to serve (every placement request fails with a no-fill error).
 */
public interface TJEarnedCurrencyListener {
    void onEarnedCurrency(String currencyName, int amount);
}
