/*
 * Drives one banner slot: each loadAd swaps in a fresh BannerMediationManager, so only the newest
 * auction may call the listener or schedule a refresh, and the previous manager's partner
 * resources are freed on the UI thread. The inner manager wires partner callbacks to onFill and
 * onNoFill; when its winner loads it records the impression, fires tracking, hands the view to the
 * listener and asks the outer object to schedule the next refresh. Refresh is one pending Runnable
 * identified by the refreshTask field: cancelling only drops that reference, and the posted task
 * checks it before reloading. onPause, onResume and destroyView stop or restart this cycle.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The work of a banner: each load runs an auction for the size and placement, the winner's view
 * goes to the listener, and (when the server or app sets a refresh time) the banner loads again
 * after that many seconds.
 */
class InternalBannerAd implements ChocolatePlatformAd {
    private static final String TAG = "InternalBannerAd";

    private final Context context;
    /**
     * Default size when constructed without one; setAdSize affects only the next loadAd.
     */
    private AdSize adSize = AdSize.BANNER_320_50;
    private LVDOBannerAdListener listener;
    private BannerMediationManager mediationManager;
    private AdRequest adRequest;
    private String placement;
    private boolean autoRefreshEnabled = true;
    /**
     * Zero or less means the app gives no refresh time, so the server's value is used.
     */
    private int refreshSeconds;
    /**
     * Identity of the one refresh allowed to run; null means none is pending. A posted Runnable
     * that no longer equals this field does nothing when it fires.
     */
    private Runnable refreshTask;

    InternalBannerAd(Context context) {
        this.context = context;
        Chocolate.initAppContext(context);
    }

    InternalBannerAd(Context context, AdSize adSize, LVDOBannerAdListener listener) {
        this(context);
        this.adSize = adSize;
        this.listener = listener;
    }

    void setAdListener(LVDOBannerAdListener listener) {
        this.listener = listener;
    }

    void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    void setAutoRefreshEnabled(boolean enabled) {
        autoRefreshEnabled = enabled;
    }

    void setBannerAdRefreshSeconds(int seconds) {
        refreshSeconds = seconds;
    }

    /**
     * The app's refresh time, else the one the server sent with the last config.
     */
    int getBannerAdRefreshSeconds() {
        // E.g. an app value of 30 returns 30 whatever the server sent; an app value of 0 with a
        // manager returns the server's bannerRefreshSeconds; before any load it returns 0, which
        // turns refresh off.
        if (refreshSeconds > 0 || mediationManager == null) {
            return refreshSeconds;
        }
        return mediationManager.bannerRefreshSeconds;
    }

    String getWinningAuctionId() {
        return mediationManager != null && mediationManager.winner != null ? mediationManager.winner.getAuctionId() : null;
    }

    @Override
    public String getWinningPartnerName() {
        return mediationManager != null ? mediationManager.getWinnerPartnerName() : null;
    }

    @Override
    public boolean isReady() {
        // Ready only when the current manager has a winner that produced a view; after destroyView
        // the manager is null, so this reads false.
        return mediationManager != null && mediationManager.winner != null && mediationManager.winner.getAdView() != null;
    }

    void loadAd(AdRequest adRequest, String placement) {
        this.adRequest = adRequest;
        this.placement = placement;
        // Dropping any pending refresh first keeps a manual load and a timed one from both
        // running.
        cancelRefresh();
        final BannerMediationManager previous = mediationManager;
        // The field is swapped before the old manager is cleared, so callbacks still arriving from
        // the old auction see that it is no longer mediationManager and are ignored.
        mediationManager = new BannerMediationManager(context);
        if (previous != null) {
            // The previous manager's partner resources are released on the UI thread, possibly
            // after the new request has started.
            LVDOAdUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    previous.clear();
                }
            });
        }
        mediationManager.requestBanner(context, adRequest, adSize, placement);
    }

    /**
     * Stops the refresh, takes the shown view off its parent and frees the partners' banners.
     */
    @Override
    public void destroyView() {
        cancelRefresh();
        // Nulling the field at once makes any auction in flight stale, so its loadWinner will
        // neither call the listener nor schedule a refresh.
        final BannerMediationManager manager = mediationManager;
        mediationManager = null;
        if (manager == null) {
            return;
        }
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The winning view is detached from whatever ViewGroup holds it before its partner
                // resources are released.
                if (manager.winner != null && manager.winner.getAdView() != null
                        && manager.winner.getAdView().getParent() instanceof ViewGroup) {
                    ((ViewGroup) manager.winner.getAdView().getParent()).removeView(manager.winner.getAdView());
                }
                manager.clear();
            }
        });
    }

    void onPause() {
        cancelRefresh();
        if (mediationManager != null) {
            mediationManager.pause();
        }
    }

    void onResume() {
        if (mediationManager != null) {
            mediationManager.resume();
        }
        // Restarts the timer only if none is pending and auto refresh is on with a positive time.
        scheduleRefresh();
    }

    private void scheduleRefresh() {
        final int seconds = getBannerAdRefreshSeconds();
        // Nothing is scheduled while one is pending, so repeated loads or resumes keep a single
        // timer.
        if (!autoRefreshEnabled || seconds <= 0 || refreshTask != null) {
            return;
        }
        refreshTask = new Runnable() {
            @Override
            public void run() {
                // A task cancelled or superseded since it was posted no longer matches refreshTask
                // and exits without loading; clearing the field before loadAd lets the next winner
                // schedule again.
                if (refreshTask == this) {
                    refreshTask = null;
                    ChocolateLogger.d(TAG, "refresh after " + seconds + " s");
                    loadAd(adRequest, placement);
                }
            }
        };
        // Seconds are widened to long before multiplying; e.g. 45 becomes a delay of 45000 ms.
        LVDOAdUtil.postDelayed(refreshTask, seconds * 1000L);
    }

    private void cancelRefresh() {
        refreshTask = null;
    }

    private class BannerMediationManager extends MediationManager {

        BannerMediationManager(Context context) {
            super(context);
            adType = "banner";
        }

        @Override
        protected void loadWinner(Mediator winner) {
            // Runs before the staleness check, so it happens for superseded managers too.
            MediationStateManager.clearAdRequestInProgress2(mediators, adType);
            // A manager that loadAd or destroyView has replaced stops here: no impression,
            // listener call or refresh.
            if (this != mediationManager) {
                return;
            }
            Context context = contextRef.get();
            if (context != null) {
                ChocolateInternal.recordImpression2(context, adType, capInterval, capLimit);
            }
            LVDOAdUtil.fireImpressionOrClickTrack2(winner, LVDOConstants.LVDOAdStatus.IMPRESSION.getEventName());
            if (listener != null) {
                listener.onBannerAdLoaded(winner.getAdView(), placement);
            }
            // Scheduling only after a successful load is what makes refresh periodic; a failed
            // auction schedules nothing.
            scheduleRefresh();
        }

        @Override
        protected void setAdListener(Partner partner, Mediator mediator) {
            MediationPartnerFactory.setBannerListener(mediator, new MediationBannerListener() {
                @Override
                public void onBannerAdLoaded(Mediator mediator, Object ad) {
                    onFill(mediator);
                    // Only an ad that is a View is passed on as the view; any other object gives
                    // null.
                    onResponseReceived(mediator, null, ad instanceof View ? (View) ad : null);
                }

                @Override
                public void onBannerAdFailed(Mediator mediator, Object ad, int errorCode) {
                    onNoFill(mediator, errorCode);
                    onResponseReceived(mediator, null, null);
                }

                @Override
                public void onBannerAdClicked(Mediator mediator, Object ad) {
                    // Clicks are tracked against the mediator that reported them.
                    LVDOAdUtil.fireImpressionOrClickTrack2(mediator, LVDOConstants.LVDOAdStatus.CLICK.getEventName());
                    if (listener != null) {
                        listener.onBannerAdClicked(mediator.getAdView(), placement);
                    }
                }

                @Override
                public void onBannerAdClosed(Mediator mediator, Object ad) {
                    if (listener != null) {
                        listener.onBannerAdClosed(mediator.getAdView(), placement);
                    }
                }
            });
        }

        /**
         * With no mediator the whole request failed: the app is told.
         */
        @Override
        protected void handleAdError(final int errorCode, Mediator mediator) {
            super.handleAdError(errorCode, mediator);
            // A null mediator marks failure of the request as a whole; failures of single partners
            // are left to the base class.
            if (mediator == null) {
                MediationStateManager.clearAdRequestInProgress2(mediators, adType);
                LVDOAdUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChocolateLogger.d(TAG, "banner failed: " + ErrorCodes.getErrorDescription(errorCode));
                        // Checked on the UI thread when the Runnable runs, so a failure from a
                        // manager replaced in the meantime is not reported.
                        if (listener != null && BannerMediationManager.this == mediationManager) {
                            listener.onBannerAdFailed(null, placement, errorCode);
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
}
