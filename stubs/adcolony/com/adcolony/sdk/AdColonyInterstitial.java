// Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: not served; no request is filled.
package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every request is answered "not filled").
 * No instance is ever made, since no request fills.
 */
public class AdColonyInterstitial {
    private AdColonyInterstitial() {
    }

    public boolean isExpired() {
        return true;
    }

    public void setListener(AdColonyInterstitialListener listener) {
    }

    public boolean show() {
        return false;
    }
}
