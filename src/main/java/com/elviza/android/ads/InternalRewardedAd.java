/*
 * Prefetches rewarded videos one key at a time: prefetch runs on the UI thread, skips keys whose
 * manager is already cached, and otherwise starts an auction whose manager puts itself into the
 * static adCache when a winner loads. The cache entry lasts until the shown video is dismissed or
 * fails to show, and completion fires the reward tracking with the user id. Every path through
 * prefetch ends with listener.onFinished, whether the ad was already cached, loaded or failed.
 */
package com.elviza.android.ads;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

/**
 * Rewarded video prefetch: an auction among the "rewardvideo" partners, whose loaded winner is
 * kept per key until it is taken.
 */
final class InternalRewardedAd {
    private static final String TAG = "InternalRewardedAd";
    /**
     * Shared by all callers and keyed through getCacheKey; e.g. the key "level1" is stored as
     * "rewardvideo/level1".
     */
    private static final Map<String, MediationManager> adCache = new Hashtable<>();

    private InternalRewardedAd() {
    }

    private static String getCacheKey(String key) {
        return "rewardvideo/" + key;
    }

    static void prefetch(final Context context, final AdRequest adRequest, final String key, final LVDORewardedAdListenerImpl listener) {
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A cached entry returns at once with no new auction; the listener gets onFinished
                // but not onRewardedVideoLoaded.
                if (adCache.containsKey(getCacheKey(key))) {
                    ChocolateLogger.d(TAG, "prefetch. rewarded ad already in cache: " + getCacheKey(key));
                    listener.onFinished();
                    return;
                }
                RewardedMediationManager manager = new RewardedMediationManager(context, key, listener);
                // Marked as prefetch and requested at AdSize.INTERSTITIAL, the full-screen size.
                manager.setPrefetch(true);
                manager.requestWithSize(context, adRequest, AdSize.INTERSTITIAL, key);
            }
        });
    }

    private static class RewardedMediationManager extends MediationManager {
        private final String key;
        private final LVDORewardedAdListenerImpl listener;

        RewardedMediationManager(Context context, String key, LVDORewardedAdListenerImpl listener) {
            super(context);
            this.key = key;
            this.listener = listener;
            adType = "rewardvideo";
        }

        @Override
        protected void loadWinner(Mediator winner) {
            MediationStateManager.clearAdRequestInProgress2(mediators, adType);
            // Caching happens only once a winner loads; a failed auction leaves the key absent, so
            // the next prefetch for it tries again.
            adCache.put(getCacheKey(key), this);
            listener.onRewardedVideoLoaded(key);
            listener.onFinished();
        }

        @Override
        protected void setAdListener(Partner partner, Mediator mediator) {
            MediationPartnerFactory.setRewardVideoListener(mediator, new MediationRewardVideoListener() {
                @Override
                public void onRewardedVideoLoaded(Mediator mediator, Object ad) {
                    onFill(mediator);
                    // No view is passed; only the fill or no-fill outcome feeds the auction.
                    onResponseReceived(mediator, null, null);
                }

                @Override
                public void onRewardedVideoFailed(Mediator mediator, Object ad, int errorCode) {
                    onNoFill(mediator, errorCode);
                    onResponseReceived(mediator, null, null);
                }

                @Override
                public void onRewardedVideoShown(Mediator mediator, Object ad) {
                    // Impression capping and tracking happen when the video is shown, not when it
                    // loads.
                    Context context = contextRef.get();
                    if (context != null) {
                        ChocolateInternal.recordImpression2(context, adType, capInterval, capLimit);
                    }
                    LVDOAdUtil.fireImpressionOrClickTrack2(mediator, LVDOConstants.LVDOAdStatus.IMPRESSION.getEventName());
                }

                @Override
                public void onRewardedVideoShownError(Mediator mediator, Object ad, int errorCode) {
                    ChocolateLogger.w(TAG, "rewarded video show failed: " + ErrorCodes.getErrorDescription(errorCode));
                    // Removing the entry after a failed show lets the next prefetch for this key
                    // run a new auction.
                    adCache.remove(getCacheKey(key));
                }

                @Override
                public void onRewardedVideoDismissed(Mediator mediator, Object ad) {
                    // Dismissal frees the key the same way, so each cached video is shown at most
                    // once before a new prefetch is needed.
                    adCache.remove(getCacheKey(key));
                }

                @Override
                public void onRewardedVideoCompleted(Mediator mediator, Object reward) {
                    // The user id is looked up with the mediator's own context, and the server's
                    // s2sEnabled flag goes along with the completion.
                    LVDOAdUtil.fireRewardAdCompleteTrack2(mediator, "complete", Chocolate.getUserId(mediator.mContext),
                            null, null, s2sEnabled);
                }
            });
        }

        @Override
        protected void handleAdError(final int errorCode, Mediator mediator) {
            super.handleAdError(errorCode, mediator);
            if (mediator == null) {
                MediationStateManager.clearAdRequestInProgress2(mediators, adType);
                LVDOAdUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listener.onRewardedVideoFailed(key, errorCode);
                        listener.onFinished();
                    }
                });
            }
        }

        @Override
        public void resume() {
        }

        @Override
        public void pause() {
        }

        @Override
        protected void clear() {
            LVDOAdUtil.clearMediatorResources(mediators);
        }
    }
}
