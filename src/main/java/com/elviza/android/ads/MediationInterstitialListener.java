package com.elviza.android.ads;

/**
 * Callbacks from an interstitial adapter. Each one gets the mediator that made the call and the
 * network's ad object (or placement), which may be null.
 */
public interface MediationInterstitialListener {
    void onInterstitialLoaded(Mediator mediator, Object ad);

    /**
     * AppLovinMediator calls this with a null ad and code 3 when asked to show before an ad is
     * loaded.
     */
    void onInterstitialFailed(Mediator mediator, Object ad, int errorCode);

    void onInterstitialShown(Mediator mediator, Object ad);

    void onInterstitialClicked(Mediator mediator, Object ad);

    void onInterstitialDismissed(Mediator mediator, Object ad);
}
