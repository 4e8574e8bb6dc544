// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

import android.content.Context;

/**
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error).
 * It keeps the app key; for Transparent Ad Marketplace (TAM) it counts as initialized once
 * getInstance was called with an app id.
 */
public final class AdRegistration {
    private static String appKey;
    private static boolean initialized;

    private AdRegistration() {
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void enableTesting(boolean enabled) {
    }

    public static void enableLogging(boolean enabled) {
    }

    public static void useGeoLocation(boolean enabled) {
    }

    /**
     * Returns the class object; the real SDK returns an instance.
     */
    public static synchronized Object getInstance(String appId, Context context) {
        initialized = true;
        return AdRegistration.class;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
