package com.elviza.android.ads;

/**
 * Callbacks from a native ad adapter, with the network's native ad object.
 */
public interface MediationNativeAdListener {
    void onNativeAdLoaded(Mediator mediator, Object nativeAd);

    /**
     * Unlike the other adapter listeners, a failure and a click carry no ad object.
     */
    void onNativeAdFailed(Mediator mediator, int errorCode);

    void onNativeAdClicked(Mediator mediator);
}
