/*
 * Runs the mediation of one native ad on top of MediationManager. Each partner's mediator reports
 * loads and failures as fills and no-fills, the winner renders a view that goes to the listener,
 * and clicks fire click tracking. Impressions are not counted at load; trackImpression records
 * them later and fires both the SDK's tracking and the winner's own impression event. A failure of
 * the whole request (no mediator) clears the in-progress state and reaches the listener through
 * LVDOAdUtil.runOnUiThread.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.view.View;

/**
 * The auction of one native ad: the winner renders its ad into a view for the listener; the
 * impression is counted when the view is seen (InternalNativeAd.checkImpression).
 */
class NativeAdMediationManager extends MediationManager {
    private NativeAdListener listener;

    NativeAdMediationManager(Context context) {
        super(context);
        adType = "native";
    }

    void setPreload(boolean preload) {
        setPrefetch(preload);
    }

    void loadNativeAd(Context context, AdRequest adRequest, int template, String placement, NativeAdListener listener) {
        this.listener = listener;
        requestNative(context, adRequest, template, placement);
    }

    void trackImpression(int visiblePercent, String source) {
        if (winner == null) {
            // Without a winner there is no ad to count, so the call does nothing.
            return;
        }
        ChocolateLogger.d(TAG, "native impression " + visiblePercent + "% from " + source);
        Context context = contextRef.get();
        if (context != null) {
            ChocolateInternal.recordImpression2(context, adType, capInterval, capLimit);
        }
        LVDOAdUtil.fireImpressionOrClickTrack2(winner, LVDOConstants.LVDOAdStatus.IMPRESSION.getEventName());
        winner.fireMediatorImpressionEvent();
    }

    @Override
    protected void loadWinner(Mediator winner) {
        MediationStateManager.clearAdRequestInProgress2(mediators, adType);
        View view = winner.renderNativeAdView();
        if (listener == null) {
            return;
        }
        if (view != null) {
            listener.onNativeAdLoaded(view, placementId);
        } else {
            // A winner that fills but yields no view is reported as error 3, the internal error in
            // ErrorCodes.
            listener.onNativeAdFailed(placementId, 3);
        }
    }

    @Override
    protected void setAdListener(Partner partner, Mediator mediator) {
        mediator.setNativeAdListener(new MediationNativeAdListener() {
            @Override
            public void onNativeAdLoaded(Mediator mediator, Object nativeAd) {
                onFill(mediator);
                // The network's native ad object is passed on with the response, whereas the
                // interstitial path passes null.
                onResponseReceived(mediator, nativeAd, null);
            }

            @Override
            public void onNativeAdFailed(Mediator mediator, int errorCode) {
                // Native failures always count as a no-fill; unlike the interstitial path, a
                // winner's failure is not sent to the listener here.
                onNoFill(mediator, errorCode);
                onResponseReceived(mediator, null, null);
            }

            @Override
            public void onNativeAdClicked(Mediator mediator) {
                LVDOAdUtil.fireImpressionOrClickTrack2(mediator, LVDOConstants.LVDOAdStatus.CLICK.getEventName());
                if (listener != null) {
                    listener.onNativeAdClicked(placementId);
                }
            }
        });
    }

    @Override
    protected void handleAdError(final int errorCode, Mediator mediator) {
        super.handleAdError(errorCode, mediator);
        // Only a failure with no mediator, which is a failure of the whole request, reaches the
        // app; a single partner's error is left to the base class.
        if (mediator == null) {
            MediationStateManager.clearAdRequestInProgress2(mediators, adType);
            LVDOAdUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onNativeAdFailed(placementId, errorCode);
                    }
                }
            });
        }
    }

    @Override
    public void resume() {
        if (winner != null) {
            winner.resumeAd();
        }
    }

    @Override
    public void pause() {
        if (winner != null) {
            winner.pauseAd();
        }
    }

    @Override
    protected void clear() {
        LVDOAdUtil.clearMediatorResources(mediators);
    }
}
