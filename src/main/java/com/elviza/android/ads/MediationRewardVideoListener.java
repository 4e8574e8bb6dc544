package com.elviza.android.ads;

/**
 * Callbacks from a rewarded video adapter. Each one gets the mediator that made the call and the
 * network's ad object (or placement, or reward), which may be null.
 */
public interface MediationRewardVideoListener {
    void onRewardedVideoLoaded(Mediator mediator, Object ad);

    void onRewardedVideoFailed(Mediator mediator, Object ad, int errorCode);

    void onRewardedVideoShown(Mediator mediator, Object ad);

    /**
     * A failure to show, as opposed to onRewardedVideoFailed, which comes from loading.
     */
    void onRewardedVideoShownError(Mediator mediator, Object ad, int errorCode);

    void onRewardedVideoDismissed(Mediator mediator, Object ad);

    /**
     * The second argument is the reward here, not the ad.
     */
    void onRewardedVideoCompleted(Mediator mediator, Object reward);
}
