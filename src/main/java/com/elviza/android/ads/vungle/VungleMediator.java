/*
 * Connects the Vungle SDK to the Mediator contract. It starts the SDK, preloads partner
 * placements, and loads and plays interstitial and rewarded ads, turning each Vungle callback into
 * a call on the matching mediation listener. init starts the SDK with the first partner's ad unit
 * id, then prefetches each partner's placement one after another. loadInterstitialAd and
 * loadRewardedAd both go through loadAd, which stores the placement id that the next show call
 * plays. A load on an initialized SDK must therefore come before a show. The GDPR flag is static
 * and shared by every instance.
 */
package com.elviza.android.ads.vungle;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.elviza.android.ads.Chocolate;
import com.elviza.android.ads.ChocolateLogger;
import com.elviza.android.ads.MediationInterstitialListener;
import com.elviza.android.ads.MediationRewardVideoListener;
import com.elviza.android.ads.Mediator;
import com.elviza.android.ads.Partner;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import java.util.List;

/**
 * The type Vungle mediator.
 */
public class VungleMediator extends Mediator {

    /**
     * The constant LOG_TAG.
     */
    static final String LOG_TAG = "VungleMediator";
    /**
     * Assigned only in loadAd's initialized branch. Both show paths play whatever it holds, so it
     * stays null until such a load has run.
     */
    private String placementId;
    /**
     * Static, so only the first instance to reach checkGdpr runs the check. Every later instance
     * skips it, whatever its placement.
     */
    private static boolean gdprChecked = false;

    /**
     * Instantiates a new Vungle mediator.
     *
     * @param partner the partner
     * @param context the context
     */
    public VungleMediator(Partner partner, final Context context) {
        super(partner, context);
    }

    /**
     * Plays the placement stored by the last initialized loadAd and reports start, click, end and
     * error to the interstitial listener.
     */
    private void showInterstitial() {
        Vungle.playAd(placementId, null, new PlayAdCallback() {

            /**
             * Fired when the interstitial ad is displayed.
             *
             * @param placementId The placement id for the ad being played.
             */
            @Override
            public void onAdStart(String placementId) {
                ChocolateLogger.d(LOG_TAG, "interstitial onAdStart: " + placementId);
                // Listener calls here and below are guarded by a null check; with no listener set,
                // the event is only logged.
                if (mInterstitialListener != null)
                    mInterstitialListener.onInterstitialShown(VungleMediator.this, null);
            }

            // Interstitials have no reward path, so this event is only logged.
            @Override
            public void onAdRewarded(String placementId) {
                ChocolateLogger.d(LOG_TAG, "interstitial onAdRewarded: " + placementId);
            }

            /**
             * Fired whenever a user is sent out of the application due to one of the ads.
             *
             * @param placementId The placement id for the ad being played.
             */
            @Override
            public void onAdLeftApplication(String placementId) {
                ChocolateLogger.d(LOG_TAG, "interstitial onAdLeftApplication: " + placementId);
            }

            /**
             * Fired when the interstitial ad is removed from view.
             *
             * @param placementId The placement id for the ad being played.
             */
            @Override
            public void onAdEnd(String placementId) {
                ChocolateLogger.d(LOG_TAG, "interstitial onAdEnd (A): " + placementId);
                // Both onAdEnd overloads forward a dismissal to the interstitial listener.
                if (mInterstitialListener != null)
                    mInterstitialListener.onInterstitialDismissed(VungleMediator.this, null);

            }

            /**
             * Fired whenever an ad is clicked by user.
             *
             * @param placementId The placement id for the ad being played.
             */
            @Override
            public void onAdClick(String placementId) {
                ChocolateLogger.d(LOG_TAG, "interstitial onAdClick: " + placementId);
                if (mInterstitialListener != null)
                    mInterstitialListener.onInterstitialClicked(VungleMediator.this, null);
            }

            /**
             * Fired when the ad is removed from view for any reason.
             *
             * @param placementId The placement id for the ad being played.
             * @param completed Indicates if the video was viewed to completion.
             * @param isCTAClicked Indicates if the call to action was clicked.
             */
            @Override
            public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
                ChocolateLogger.d(LOG_TAG, "interstitial onAdEnd (B): " + placementId);
                if (mInterstitialListener != null)
                    mInterstitialListener.onInterstitialDismissed(VungleMediator.this, null);

            }

            /**
             * Fired in the event of an error playing the ad.
             *
             * @param placementId The placement id for the ad being played.
             * @param throwable VungleException
             */
            @Override
            public void onError(String placementId, VungleException throwable) {
                ChocolateLogger.e(LOG_TAG, "interstitial onError: " + placementId, throwable);
                if (mInterstitialListener != null)
                    mInterstitialListener.onInterstitialFailed(VungleMediator.this, null, 3);
            }
        });
    }

    /**
     * The parameter shadows the field of the same name; the load uses the value passed by loadAd.
     */
    private void loadInterstitial(String placementId) {
        ChocolateLogger.d(LOG_TAG, "loadInterstitial: " + placementId);
        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementId) {
                ChocolateLogger.d(LOG_TAG, "interstitial onAdLoad: " + placementId);
                if (mInterstitialListener != null) mInterstitialListener.onInterstitialLoaded(VungleMediator.this, null);
            }

            @Override
            public void onError(String placementId, VungleException throwable) {
                ChocolateLogger.d(LOG_TAG, "interstitial onError: " + placementId, throwable);
                if (mInterstitialListener != null)
                    mInterstitialListener.onInterstitialFailed(VungleMediator.this, null, 3);
            }
        });
    }

    /**
     * Loads the partners' placements one at a time rather than all at once. For [A, B, C]: A is
     * loaded, A's callback loads B, B's callback loads C, and the empty list then ends the chain.
     */
    private void prefetchPartners(final List<Partner> partners) {
        if (partners.size() == 0)
            return;
        // remove(0) consumes the caller's list, so the list init passes in is emptied as the chain
        // advances.
        final Partner p = partners.remove(0);
        try {
            ChocolateLogger.i(LOG_TAG, "Vungle NativePrefetch: " + p.getType());
            // Each finished load triggers the prefetch of the next partner.
            LoadAdCallback loadAdCallback = new VungleLoadAdCallback(p.getType()) {
                @Override
                void onDone() {
                    // Runs after both a successful load and a failed one, because
                    // VungleLoadAdCallback calls onDone from both, so one failed placement does
                    // not stop the chain.
                    prefetchPartners(partners);
                }
            };
            Vungle.loadAd(p.getAdPlacement(), loadAdCallback);
        } catch (Throwable t) {
            ChocolateLogger.e(LOG_TAG, "nativePrefetch failed: " + t);
        }
    }

    /**
     * Shared body of both load entry points; rewarded selects which listener hears the result.
     */
    private void loadAd(final boolean rewarded) {
        if (!Vungle.isInitialized()) {
            ChocolateLogger.d(LOG_TAG, "loadAd() Vungle is NOT initialized.  Ad fail.  PlacementId: " + placementId + "  appId: " + mPartner.getAdUnitId() + " type: " + mPartner.getType());
            // The failure is reported before init is tried, so a load on an uninitialized SDK
            // always fails. Only a later load, after init succeeds, can report a loaded ad.
            if (rewarded) {
                if (mMediationRewardVideoListener != null)
                    mMediationRewardVideoListener.onRewardedVideoFailed(VungleMediator.this, null, 3);
            } else {
                if (mInterstitialListener != null) mInterstitialListener.onInterstitialFailed(VungleMediator.this, null, 3);
            }
            String appId = mPartner.getAdUnitId();
            try {
                // The plain VungleInitListener only logs, so no prefetch follows this init.
                Vungle.init(appId, mContext.getApplicationContext(), new VungleInitListener());
            } catch (Throwable t) {
                ChocolateLogger.e(LOG_TAG, "Vungle init failed: " + t);
            }
        } else {
            placementId = mPartner.getAdPlacement();
            // Runs before the cache check so the one-time GDPR call happens on the first
            // initialized load.
            checkGdpr();

            // When the placement can already play, loaded is reported at once without a new
            // network load; otherwise the matching load method fetches it.
            boolean cached = Vungle.canPlayAd(placementId);
            if (cached) {
                ChocolateLogger.d(LOG_TAG, "loadAd() ad cached natively. placementId: " + placementId);
                if (rewarded) {
                    if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoLoaded(VungleMediator.this, null);
                } else {
                    if (mInterstitialListener != null) mInterstitialListener.onInterstitialLoaded(VungleMediator.this, null);
                }
            } else {
                if (rewarded)
                    loadRewarded(placementId);
                else
                    loadInterstitial(placementId);
            }
        }
    }

    /**
     * Plays the stored placement as a rewarded video, turning Vungle's callbacks into shown,
     * completed, dismissed and error events on the reward listener.
     */
    private void showRewarded() {
        Vungle.playAd(placementId, null, new PlayAdCallback() {
            @Override
            public void onAdStart(String id) {
                ChocolateLogger.d(LOG_TAG, "rewarded onAdStart: " + id);
                if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoShown(VungleMediator.this, null);
            }

            @Override
            public void onAdEnd(String id) {
                ChocolateLogger.d(LOG_TAG, "rewarded onAdEnd: " + id);
                // The one-argument end callback reports only a dismissal, never completion.
                if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoDismissed(VungleMediator.this, null);
            }

            // A field of the anonymous callback, which showRewarded creates anew on each call, so
            // the flag starts false for every show.
            private boolean completionReported = false;

            @Override
            public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
                ChocolateLogger.d(LOG_TAG, "rewarded onAdEnd:" + id + " wasSuccessfulView: " + completed + " wasCallToActionClicked: " + isCTAClicked);
                // Completion is reported before dismissal; this callback and onAdRewarded share one
                // flag, so the listener sees onRewardedVideoCompleted at most once per show.
                if (completed && !completionReported) {
                    completionReported = true;
                    if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoCompleted(VungleMediator.this, null);
                }
                if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoDismissed(VungleMediator.this, null);
            }

            @Override
            public void onAdRewarded(String id) {
                ChocolateLogger.d(LOG_TAG, "rewarded onAdRewarded: " + id);
                // Checks the same flag as onAdEnd. If onAdRewarded fires first, a later onAdEnd
                // with completed true only dismisses; if onAdEnd reports completion first, this
                // call does nothing.
                if (!completionReported) {
                    completionReported = true;
                    if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoCompleted(VungleMediator.this, null);
                }

            }

            @Override
            public void onAdLeftApplication(String id) {
                ChocolateLogger.d(LOG_TAG, "rewarded onAdLeftApplication: " + id);

            }

            @Override
            public void onAdClick(String id) {
                ChocolateLogger.d(LOG_TAG, "rewarded onAdClick: " + id);
            }

            @Override
            public void onError(String id, VungleException exception) {
                ChocolateLogger.e(LOG_TAG, "rewarded onError: " + id, exception);
                if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoShownError(VungleMediator.this, null, 3);
            }
        });
    }

    /**
     * The parameter shadows the field; the load uses the value passed by loadAd.
     */
    private void loadRewarded(String placementId) {
        ChocolateLogger.d(LOG_TAG, "loadRewarded: " + placementId);

        Vungle.loadAd(placementId, new LoadAdCallback() {
            @Override
            public void onAdLoad(String placementReferenceId) {
                ChocolateLogger.d(LOG_TAG, "rewarded onAdLoad: " + placementReferenceId);
                if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoLoaded(VungleMediator.this, null);
            }

            @Override
            public void onError(String placementReferenceId, VungleException exception) {
                ChocolateLogger.d(LOG_TAG, "rewarded onError: " + placementReferenceId, exception);
                if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoFailed(VungleMediator.this, null, 3);
            }
        });
    }

    /**
     * The flag is set before the call, so a check that throws still counts as done and is never
     * retried.
     */
    private void checkGdpr() {
        if (gdprChecked) return;
        gdprChecked = true;
        try {
            Chocolate.isSubjectToGDPR(mContext);
        } catch (Throwable t) {
            ChocolateLogger.e(LOG_TAG, "", t);
        }
    }

    @Override
    protected void init(final Context context, final List<Partner> partners) {
        ChocolateLogger.i(LOG_TAG, "init partners: " + partners);
        // Below API 19 the method returns early: no user id is set, no SDK init runs and no
        // prefetch happens.
        if (Build.VERSION.SDK_INT < minSDKIntVersion()) {
            ChocolateLogger.e(LOG_TAG, "Skipping init on partner: vungle min sdk not met: " + minSDKIntVersion() + " device: " + Build.VERSION.SDK_INT);
            return;
        }
        try {
            // The user id is passed to Vungle only when it is non-empty. Anything thrown is logged
            // and init goes on.
            if (!TextUtils.isEmpty(Chocolate.getUserId(context)))
                Vungle.setUserLegacyID(Chocolate.getUserId(context));
        }
        catch (Throwable t) {
            ChocolateLogger.e(LOG_TAG, "init. failed when trying to Vungle.setUserLegacyID", t);
        }
        // The app id comes from the first partner only. A null or empty list leaves it null and
        // ends in the error log below.
        String appId = partners != null && partners.size() > 0 ? partners.get(0).getAdUnitId() : null;
        if (appId != null) {
            if (!Vungle.isInitialized()) {
                // Prefetch starts only after a successful init. On init error the inherited
                // onError only logs, so the partners stay unfetched.
                Vungle.init(appId, context.getApplicationContext(), new VungleInitListener() {
                    @Override
                    public void onSuccess() {
                        prefetchPartners(partners);
                    }
                });
            } else {
                // The SDK is already running, so the prefetch chain starts at once.
                prefetchPartners(partners);
            }
        } else {
            ChocolateLogger.e(LOG_TAG, "init() failed; appId null; check console now");
        }
    }

    @Override
    protected boolean isGDPRReady() {
        // Always reports ready; the only GDPR step in this class is the one-time call in
        // checkGdpr.
        return true;
    }

    /**
     * The only fields are a placement id and a static flag, so there is nothing here to release.
     */
    @Override
    protected void clear() {
    }

    @Override
    protected void loadInterstitialAd() {
        loadAd(false);
    }

    @Override
    protected int minSDKIntVersion() {
        // Read by init to skip setup on older devices.
        return 19;
    }

    @Override
    protected void loadRewardedAd() {
        loadAd(true);
    }

    @Override
    protected void showBannerAd() {
    }

    @Override
    protected void showInterstitialAd() {
        ChocolateLogger.d(LOG_TAG, "showInterstitialAd: " + placementId);
        // Catches only an Exception thrown while starting playback and reports it as a failure.
        // Later playback errors arrive through the callback's onError instead.
        try {
            showInterstitial();
        } catch (Exception e) {
            ChocolateLogger.e(LOG_TAG, "showInterstitialAd failed.  re-try: " + placementId + " exception: " + e);
            if (mInterstitialListener != null) mInterstitialListener.onInterstitialFailed(VungleMediator.this, null, 3);
        }
    }

    @Override
    protected void showPushdownAd() {
    }

    @Override
    protected void showRewardedAd() {
        ChocolateLogger.d(LOG_TAG, "showRewardedAd() placementId: " + placementId);
        try {
            // As with interstitials, a synchronous Exception becomes a shown-error event, while
            // errors during playback come through onError.
            showRewarded();
        } catch (Exception e) {
            ChocolateLogger.e(LOG_TAG, "showRewardedAd() failed.  re-try.  placementId: " + placementId + " exception: " + e);
            if (mMediationRewardVideoListener != null) mMediationRewardVideoListener.onRewardedVideoShownError(VungleMediator.this, null, 3);
        }
    }

    @Override
    protected void pause() {

    }

    @Override
    protected void resume() {

    }
}
