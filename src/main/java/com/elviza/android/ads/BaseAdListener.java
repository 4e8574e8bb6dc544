/*
 * Each event method forwards to the listener this instance was made with and does nothing for the
 * other family: an interstitial listener gets only interstitial events, a rewarded one only
 * rewarded video events. mMediator and mPartner are stored for subclasses and not read here.
 */
package com.elviza.android.ads;

/**
 * Base of the adapters' own network listeners: it keeps the mediator and partner, and passes each
 * event on to the SDK's interstitial or rewarded video listener (whichever it was made with).
 */
public abstract class BaseAdListener {
    protected Mediator mMediator;
    protected Partner mPartner;
    /**
     * Exactly one of the two listener fields is set, by whichever constructor ran; the other stays
     * null.
     */
    private MediationInterstitialListener interstitialListener;
    private MediationRewardVideoListener rewardVideoListener;

    /**
     * A null listener here turns every event into a no-op.
     */
    protected BaseAdListener(Mediator mediator, Partner partner, MediationInterstitialListener listener) {
        mMediator = mediator;
        mPartner = partner;
        interstitialListener = listener;
    }

    protected BaseAdListener(Mediator mediator, Partner partner, MediationRewardVideoListener listener) {
        mMediator = mediator;
        mPartner = partner;
        rewardVideoListener = listener;
    }

    /**
     * Forwards the mediator passed in, not the stored mMediator.
     */
    public void onInterstitialLoaded(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialLoaded(mediator, ad);
    }

    /**
     * The error code is passed on unchanged.
     */
    public void onInterstitialFailed(Mediator mediator, Object ad, int errorCode) {
        if (interstitialListener != null) interstitialListener.onInterstitialFailed(mediator, ad, errorCode);
    }

    public void onInterstitialShown(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialShown(mediator, ad);
    }

    public void onInterstitialClicked(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialClicked(mediator, ad);
    }

    public void onInterstitialDismissed(Mediator mediator, Object ad) {
        if (interstitialListener != null) interstitialListener.onInterstitialDismissed(mediator, ad);
    }

    public void onRewardedVideoLoaded(Mediator mediator, Object ad) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoLoaded(mediator, ad);
    }

    /**
     * The error code is passed on unchanged.
     */
    public void onRewardedVideoFailed(Mediator mediator, Object ad, int errorCode) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoFailed(mediator, ad, errorCode);
    }

    public void onRewardedVideoShown(Mediator mediator, Object ad) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoShown(mediator, ad);
    }

    public void onRewardedVideoShownError(Mediator mediator, Object ad, int errorCode) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoShownError(mediator, ad, errorCode);
    }

    public void onRewardedVideoDismissed(Mediator mediator, Object ad) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoDismissed(mediator, ad);
    }

    /**
     * Carries the reward object rather than the ad.
     */
    public void onRewardedVideoCompleted(Mediator mediator, Object reward) {
        if (rewardVideoListener != null) rewardVideoListener.onRewardedVideoCompleted(mediator, reward);
    }
}
