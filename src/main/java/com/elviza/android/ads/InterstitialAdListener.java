package com.elviza.android.ads;

/**
 * The app's interstitial callbacks, each with the placement.
 */
public interface InterstitialAdListener {
    void onInterstitialLoaded(String placement);

    /**
     * ErrorCodes.getErrorDescription turns errorCode into text.
     */
    void onInterstitialFailed(String placement, int errorCode);

    void onInterstitialShown(String placement);

    void onInterstitialClicked(String placement);

    void onInterstitialDismissed(String placement);
}
