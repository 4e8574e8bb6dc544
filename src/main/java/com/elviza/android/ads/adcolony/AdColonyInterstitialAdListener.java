/*
 * Adapts the AdColony SDK's callbacks for one full-screen ad to the mediation callbacks inherited
 * from BaseAdListener. Each event goes to the interstitial or the rewarded-video variant,
 * depending on which constructor built the listener. The inner InterstitialListener is what gets
 * handed to the SDK, both as the ad listener and, for reward videos, as the reward listener. When
 * an ad is filled, it first stores the ad in its mediator's cache and only then reports the load,
 * so a later show call can find the ad.
 */
package com.elviza.android.ads.adcolony;

import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;
import com.elviza.android.ads.BaseAdListener;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.MediationInterstitialListener;
import com.elviza.android.ads.MediationRewardVideoListener;
import com.elviza.android.ads.Partner;

class AdColonyInterstitialAdListener extends BaseAdListener {

    private static final String TAG5 = "AdColonyMediator";
    /**
     * Fixed at construction: only the MediationRewardVideoListener constructor sets it to true.
     */
    private boolean isRewardVideo;
    /**
     * Package-visible so that AdColonyMediator can pass it to the SDK's request and
     * reward-listener calls.
     */
    InterstitialListener interstitialListener;

    AdColonyInterstitialAdListener(AdColonyMediator mediator, Partner partner, MediationInterstitialListener listener) {
        super(mediator, partner, listener);
        isRewardVideo = false;
        interstitialListener = new InterstitialListener(mediator);
    }

    AdColonyInterstitialAdListener(AdColonyMediator mediator, Partner partner, MediationRewardVideoListener listener) {
        super(mediator, partner, listener);
        isRewardVideo = true;
        interstitialListener = new InterstitialListener(mediator);
    }

    /**
     * An inner, non-static class, so it can read isRewardVideo and call the outer listener's
     * reporting methods.
     */
    class InterstitialListener extends AdColonyInterstitialListener implements AdColonyRewardListener {
        /**
         * Used only to cache filled ads; every report passes mMediator instead.
         */
        private AdColonyMediator mediator;

        InterstitialListener(AdColonyMediator mediator) {
            this.mediator = mediator;
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            ChocolateLogger.d(TAG5, "AdColony ad onClicked ... is reward ad ..." + isRewardVideo);
            // Clicks are reported only for interstitials; a reward-video click is just logged.
            if (!isRewardVideo)
                onInterstitialClicked(mMediator, ad);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            ChocolateLogger.d(TAG5, "AdColony ad onClosed ... is reward ad ..." + isRewardVideo);
            // Any failure in the dismiss reporting is logged and swallowed, so it does not
            // propagate back into the SDK callback.
            try {
                if (isRewardVideo)
                    onRewardedVideoDismissed(mMediator, ad);
                else
                    onInterstitialDismissed(mMediator, ad);
            } catch (Throwable t) {
                ChocolateLogger.e(TAG5, "onClosed failed: " + t);
            }
        }

        @Override
        public void onExpiring(AdColonyInterstitial ad) {
            // Nothing is reported here; expiry is detected later, when a show call finds the
            // cached ad expired.
            ChocolateLogger.d(TAG5, "AdColony ad onExpiring ... is reward ad ..." + isRewardVideo);
        }


        @Override
        public void onIAPEvent(AdColonyInterstitial ad, final String product_id,
                               final int engagement_type) {
            ChocolateLogger.d(TAG5, "AdColony ad onIAPEvent ... is reward ad ..." + isRewardVideo);
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial ad) {
            ChocolateLogger.d(TAG5, "AdColony ad onLeftApplication ... is reward ad ..." + isRewardVideo);
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            ChocolateLogger.d(TAG5, "AdColony ad onOpened ... is reward ad ..." + isRewardVideo);
            if (isRewardVideo)
                onRewardedVideoShown(mMediator, ad);
            else
                onInterstitialShown(mMediator, ad);
        }

        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            ChocolateLogger.d(TAG5, "AdColony ad onRequestFilled ... is reward ad ..." + isRewardVideo);
            // Save a reference to the returned ad. You must have a reference to this
            // ad before you can call ad.show()
            mediator.cacheInterstitial(ad);

            // Runs after caching, so anything reacting to the loaded event already finds the ad in
            // the cache.
            if (isRewardVideo)
                onRewardedVideoLoaded(mMediator, ad);
            else
                onInterstitialLoaded(mMediator, ad);
        }

        @Override
        public void onRequestNotFilled(AdColonyZone zone) {
            ChocolateLogger.d(TAG5, "AdColony ad onRequestNotFilled ... is reward ad ..." + isRewardVideo);
            // A no-fill passes the zone rather than an ad, with error code 0.
            if (isRewardVideo)
                onRewardedVideoFailed(mMediator, zone, 0);
            else
                onInterstitialFailed(mMediator, zone, 0);
        }

        @Override
        public void onReward(AdColonyReward reward) {
            ChocolateLogger.d(TAG5,
                    "Reward for zone id is..." + reward.getZoneID() +
                            "...Amount is..." + reward.getRewardAmount() +
                            "...name of reward..." + reward.getRewardName()
            );
            // A reward reaching an interstitial listener is logged and otherwise ignored.
            if (isRewardVideo)
                onRewardedVideoCompleted(mMediator, reward);
        }
    }

}
