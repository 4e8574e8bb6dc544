package com.elviza.android.ads;

/**
 * Interstitial callbacks with the ad and its key (placement).
 */
interface LVDOInterstitialAdListener {
    /**
     * Each callback names the ad and the placement key it was loaded for, so one listener can
     * serve several ads.
     */
    void onInterstitialLoaded(LVDOInterstitialAd ad, String key);

    void onInterstitialFailed(LVDOInterstitialAd ad, String key, int errorCode);

    void onInterstitialShown(LVDOInterstitialAd ad, String key);

    void onInterstitialClicked(LVDOInterstitialAd ad, String key);

    void onInterstitialDismissed(LVDOInterstitialAd ad, String key);
}
