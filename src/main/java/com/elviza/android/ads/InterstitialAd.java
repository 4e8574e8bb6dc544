/*
 * The public interstitial adds nothing to LVDOInterstitialAd except an adapter. The adapter turns
 * the app's InterstitialAdListener into the internal listener type, drops the ad argument and
 * passes only the key (placement) with each event.
 */
package com.elviza.android.ads;

import android.content.Context;

/**
 * A full-screen ad the app loads for a placement and shows when the listener says it is loaded.
 */
public class InterstitialAd extends LVDOInterstitialAd {

    public InterstitialAd(Context context, final InterstitialAdListener listener) {
        // A null app listener gives the superclass a null listener, and no adapter is created;
        // otherwise each of the five events is forwarded one to one.
        super(context, listener == null ? null : new LVDOInterstitialAdListener() {
            @Override
            public void onInterstitialLoaded(LVDOInterstitialAd ad, String key) {
                listener.onInterstitialLoaded(key);
            }

            @Override
            public void onInterstitialFailed(LVDOInterstitialAd ad, String key, int errorCode) {
                listener.onInterstitialFailed(key, errorCode);
            }

            @Override
            public void onInterstitialShown(LVDOInterstitialAd ad, String key) {
                listener.onInterstitialShown(key);
            }

            @Override
            public void onInterstitialClicked(LVDOInterstitialAd ad, String key) {
                listener.onInterstitialClicked(key);
            }

            @Override
            public void onInterstitialDismissed(LVDOInterstitialAd ad, String key) {
                listener.onInterstitialDismissed(key);
            }
        });
    }
}
