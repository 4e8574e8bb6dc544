// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.request;

import android.content.Context;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 */
public final class FANDemandProvider {
    private static String appId;

    private FANDemandProvider() {
    }

    public static void initialize(Context context, String appId) {
        FANDemandProvider.appId = appId;
    }
}
