package com.elviza.android.ads;

/**
 * Callbacks from a banner adapter. Each one gets the mediator that made the call and the
 * network's ad (a view, or the network's bid object).
 */
public interface MediationBannerListener {
    void onBannerAdLoaded(Mediator mediator, Object ad);

    /**
     * The ad may be null when the adapter fails without one, as AppLovinMediator.showBannerAd does
     * with code 1.
     */
    void onBannerAdFailed(Mediator mediator, Object ad, int errorCode);

    void onBannerAdClicked(Mediator mediator, Object ad);

    void onBannerAdClosed(Mediator mediator, Object ad);
}
