/*
 * Runs the mediation of one interstitial on top of MediationManager. It registers a listener on
 * each partner's mediator and counts loads and failures as fills and no-fills; when the winner is
 * chosen, it starts the ad's expiry timer and tells the listener. A failure from the winner
 * mediator, or of the whole request (no mediator), reaches the listener through
 * LVDOAdUtil.runOnUiThread. Show and click events fire tracking, and a show also records the
 * impression. The listener comes from setListener or from each load, and the latest one set
 * receives every event.
 */
package com.elviza.android.ads;

import android.content.Context;

/**
 * The auction of one interstitial: every partner loads its ad, the winner's loaded ad is reported
 * to the listener, and show() shows it.
 */
class InterstitialMediationManager extends MediationManager {
    private static final String TAG = "InterstitialMediationMgr";

    private final LVDOInterstitialAd ad;
    private LVDOInterstitialAdListener listener;

    InterstitialMediationManager(Context context, LVDOInterstitialAd ad) {
        super(context);
        this.ad = ad;
        // adType is a MediationManager field; "interstitial" is the key used when clearing the
        // request-in-progress state and recording impressions.
        adType = "interstitial";
    }

    void setPreload(boolean preload) {
        setPrefetch(preload);
    }

    void setListener(LVDOInterstitialAdListener listener) {
        this.listener = listener;
    }

    void loadInterstitial(Context context, AdRequest adRequest, String placement, LVDOInterstitialAdListener listener) {
        // The listener is stored before the request, so callbacks raised by that request find it.
        this.listener = listener;
        requestInterstitial(context, adRequest, placement);
    }

    void showInterstitial() {
        winner.showInterstitialAd();
    }

    /**
     * Reports the expiry of the winner's ad and drops it.
     */
    void discardExpiredAd() {
        onAdExpired();
        // Clearing winner after onAdExpired means resume and pause no longer reach the expired ad.
        winner = null;
    }

    @Override
    protected void loadWinner(Mediator winner) {
        // The request-in-progress state for this ad type is cleared as soon as a winner exists,
        // before the listener hears of the load.
        MediationStateManager.clearAdRequestInProgress2(mediators, adType);
        // The expiry clock starts at load, not at show, so time the ad sits unshown counts against
        // it.
        ad.startExpiryTimer();
        if (listener != null) {
            listener.onInterstitialLoaded(ad, placementId);
        }
    }

    @Override
    protected void setAdListener(Partner partner, Mediator mediator) {
        MediationPartnerFactory.setInterstitialListener(mediator, new MediationInterstitialListener() {
            @Override
            public void onInterstitialLoaded(Mediator mediator, Object interstitial) {
                // A load counts as a fill for that mediator and then as its auction response, with
                // no ad object passed on.
                onFill(mediator);
                onResponseReceived(mediator, null, null);
            }

            @Override
            public void onInterstitialFailed(Mediator mediator, Object interstitial, int errorCode) {
                // The winner failing (to show) is the app's business; any other is a no-fill.
                if (mediator == winner) {
                    notifyFailed(errorCode);
                } else {
                    onNoFill(mediator, errorCode);
                    onResponseReceived(mediator, null, null);
                }
            }

            @Override
            public void onInterstitialShown(Mediator mediator, Object interstitial) {
                Context context = contextRef.get();
                if (context != null) {
                    // The impression is recorded only while the context is still alive; tracking
                    // and the listener are told either way.
                    ChocolateInternal.recordImpression2(context, adType, capInterval, capLimit);
                }
                LVDOAdUtil.fireImpressionOrClickTrack2(mediator, LVDOConstants.LVDOAdStatus.IMPRESSION.getEventName());
                if (listener != null) {
                    listener.onInterstitialShown(ad, placementId);
                }
            }

            @Override
            public void onInterstitialClicked(Mediator mediator, Object interstitial) {
                LVDOAdUtil.fireImpressionOrClickTrack2(mediator, LVDOConstants.LVDOAdStatus.CLICK.getEventName());
                if (listener != null) {
                    listener.onInterstitialClicked(ad, placementId);
                }
            }

            @Override
            public void onInterstitialDismissed(Mediator mediator, Object interstitial) {
                if (listener != null) {
                    listener.onInterstitialDismissed(ad, placementId);
                }
            }
        });
    }

    private void notifyFailed(final int errorCode) {
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialFailed(ad, placementId, errorCode);
                }
            }
        });
    }

    /**
     * With no mediator the whole request failed: the app is told.
     */
    @Override
    protected void handleAdError(int errorCode, Mediator mediator) {
        super.handleAdError(errorCode, mediator);
        if (mediator == null) {
            ChocolateLogger.d(TAG, "interstitial failed: " + ErrorCodes.getErrorDescription(errorCode));
            MediationStateManager.clearAdRequestInProgress2(mediators, adType);
            notifyFailed(errorCode);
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
