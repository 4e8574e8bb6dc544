/*
 * A thin interstitial handle: every method forwards to one InternalInterstitialAd created with
 * this object as its owner. The ad's state, mediation manager and expiry time all live in that
 * internal object.
 */
package com.elviza.android.ads;

import android.content.Context;

/**
 * Interstitial ad that delegates all work to an {@link InternalInterstitialAd}.
 */
class LVDOInterstitialAd implements ChocolatePlatformAd {
    private final InternalInterstitialAd internalAd;

    LVDOInterstitialAd(Context context, LVDOInterstitialAdListener listener) {
        // The internal ad is built once here and kept for this object's whole life; because the
        // field is final, a new mediation manager goes through setMediationManager instead.
        internalAd = new InternalInterstitialAd(context, listener, this);
    }

    /**
     * Loads an ad for the placement (a ready cached one is taken first).
     */
    public void loadAd(AdRequest adRequest, String placement) {
        internalAd.requestAd(adRequest, placement);
    }

    public void show() {
        internalAd.show();
    }

    @Override
    public void destroyView() {
        internalAd.destroyView();
    }

    @Override
    public String getWinningPartnerName() {
        return internalAd.getWinningPartnerName();
    }

    @Override
    public boolean isReady() {
        return internalAd.isReady();
    }

    public void onPause() {
        internalAd.pause2();
    }

    public void onResume() {
        internalAd.resume2();
    }

    InterstitialMediationManager getMediationManager() {
        return internalAd.getMediationManager();
    }

    void setMediationManager(InterstitialMediationManager mediationManager) {
        internalAd.setMediationManager(mediationManager);
    }

    long getExpiryTime() {
        return internalAd.getExpiryTime();
    }

    /**
     * InterstitialMediationManager.loadWinner calls this when an ad has loaded.
     */
    void startExpiryTimer() {
        internalAd.startExpiryTimer();
    }
}
