package com.elviza.android.ads;

import android.content.Context;

/**
 * The SDK's entry point for the app: init with the app's api key (GDPR check, init config,
 * partner SDKs, prefetch), and the SDK-wide switches.
 */
public final class ElviZaAds {
    /**
     * Static, so test mode holds for every ad in the process. Chocolate.isTestModeEnabled reads
     * it.
     */
    private static boolean testModeEnabled;

    private ElviZaAds() {
    }

    public static void init(Context context, String apiKey) {
        // No ad request and no callback.
        init(context, apiKey, null, null);
    }

    public static void init(Context context, String apiKey, AdRequest adRequest, InitCallback initCallback) {
        ChocolateInternal.getInstance().init2(context, apiKey, adRequest, initCallback);
    }

    public static boolean isInitialized() {
        return ChocolateInternal.getInstance().isInitialized();
    }

    public static boolean isTestModeEnabled() {
        return testModeEnabled;
    }

    public static void setTestModeEnabled(boolean enabled) {
        testModeEnabled = enabled;
    }

    /** When on, cached interstitials are kept per screen orientation. */
    public static boolean isOrientationCacheEnabled() {
        return ChocolateInternal.cacheByOrientation;
    }

    public static void setOrientationCacheEnabled(boolean enabled) {
        // Writes a static field of ChocolateInternal, so the switch holds for the whole process.
        ChocolateInternal.cacheByOrientation = enabled;
    }
}
