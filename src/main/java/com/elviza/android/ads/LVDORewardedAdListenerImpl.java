package com.elviza.android.ads;

/**
 * Rewarded video callbacks by key; every one is ignored unless overridden. onFinished follows
 * both a load and a failure.
 */
class LVDORewardedAdListenerImpl {
    /**
     * A class rather than an interface, so each method has an empty default and a subclass
     * overrides only what it needs.
     */
    void onRewardedVideoLoaded(String key) {
    }

    void onRewardedVideoFailed(String key, int errorCode) {
    }

    void onFinished() {
    }
}
