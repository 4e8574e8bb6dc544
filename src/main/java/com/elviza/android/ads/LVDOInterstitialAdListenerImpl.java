/*
 * A no-op LVDOInterstitialAdListener: each of the five callbacks has an empty body, so a subclass
 * overrides only the events it needs and the rest are dropped.
 */
package com.elviza.android.ads;

/**
 * An interstitial listener that ignores every event; override the ones needed.
 */
class LVDOInterstitialAdListenerImpl implements LVDOInterstitialAdListener {
    @Override
    public void onInterstitialLoaded(LVDOInterstitialAd ad, String key) {
    }

    @Override
    public void onInterstitialFailed(LVDOInterstitialAd ad, String key, int errorCode) {
    }

    @Override
    public void onInterstitialShown(LVDOInterstitialAd ad, String key) {
    }

    @Override
    public void onInterstitialClicked(LVDOInterstitialAd ad, String key) {
    }

    @Override
    public void onInterstitialDismissed(LVDOInterstitialAd ad, String key) {
    }
}
