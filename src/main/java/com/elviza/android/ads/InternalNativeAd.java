/*
 * Loads native ads through a process-wide queue, so only the request at the head is loading at any
 * time, and tracks each loaded view's visibility to count one impression and to pause or resume
 * the winning partner. enqueue adds a request and starts it only when the queue was empty. On load
 * or failure, DecoratedListener calls the app listener on the UI thread, then removes this entry
 * and starts the next one. After a load, the view is watched for scroll, layout and attach
 * changes, and each change runs checkImpression. The static pendingRequests list is shared and is
 * guarded by synchronizing on itself.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.util.ArrayList;

class InternalNativeAd implements ChocolatePlatformAd, ViewTreeObserver.OnScrollChangedListener, View.OnLayoutChangeListener, View.OnAttachStateChangeListener {

    private static final String TAG = "InternalNativeAd";

    /**
     * The view must be more than 50% visible; exactly 50 does not count.
     */
    private static final int visibleThresholdPercent = 50;

    /**
     * Because enqueue checks with >, up to 11 entries can be queued before a request is rejected.
     */
    private static final int maxQueueSize = 10;

    // queued requests older than this are dropped
    private static final long requestTimeoutMs = (1000 * 60) * 3;

    /**
     * The entry at index 0 is the one currently loading.
     */
    private static final ArrayList<Request> pendingRequests = new ArrayList<>(16);

    private NativeAd nativeAd;
    private Context context;
    private NativeAdMediationManager mediationManager;
    private NativeAdListener listener, decoratedListener;
    private boolean preload;
    private boolean impressionCounted;
    private boolean resumed;
    private boolean paused;
    private boolean attached;
    /**
     * Null means no position was set, in which case getPosition falls back.
     */
    private Integer position;

    /**
     * A wrapper is made only for a non-null listener; startLoad creates one otherwise.
     */
    InternalNativeAd(Context context, NativeAd nativeAd, NativeAdListener listener) {
        this(context, nativeAd);
        this.listener = listener;

        if (listener != null) {
            decoratedListener = new DecoratedListener(this);
        }
    }

    InternalNativeAd(Context context, NativeAd nativeAd) {
        this.context = context;
        this.nativeAd = nativeAd;
        Chocolate.initAppContext(context);
    }

    /**
     * Posted to the UI thread and reports the ad's placement.
     */
    private void notifyFailed(final NativeAdListener listener, final int code) {
        LVDOAdUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (listener != null)
                    listener.onNativeAdFailed(nativeAd.placement, code);
            }
        });
    }

    /**
     * Walks backward so removing by index does not skip entries. It removes loadingAd and any
     * entry older than 3 minutes; passing null only prunes stale entries. Errors are swallowed.
     */
    private void removeFromQueue(InternalNativeAd loadingAd) {

        try {

            if (pendingRequests.size() > 0) {

                for (int i = pendingRequests.size() - 1; i >= 0; i--) {
                    Request request = pendingRequests.get(i);

                    if (request.ad.equals(loadingAd))
                        pendingRequests.remove(i);
                    else if (System.currentTimeMillis() - request.timestamp > requestTimeoutMs)
                        pendingRequests.remove(i);
                }
            }

        } catch (Throwable e) {
            //Do nothing
        }
    }

    /**
     * Sets paused and resumed to opposite values so checkImpression switches state only once per
     * change.
     */
    private void pause() {

        try {
            pauseMediator();
            paused = true;
            resumed = false;
            ChocolateLogger.d(TAG, "native pause.  partner: " + getWinningPartnerName());
        } catch (Throwable e) {
            ChocolateLogger.e(TAG, "native pause failed: " + e);
        }
    }

    /**
     * Example: with the queue [A, B, C], when A finishes it is removed and B.startLoad runs while
     * the lock is still held.
     */
    private void removeAndLoadNext() {
        synchronized (pendingRequests) {
            removeFromQueue(this);

            //Load next
            if (!pendingRequests.isEmpty()) {
                pendingRequests.get(0).ad.startLoad();
            }
        }
    }

    private void resume() {
        try {
            resumeMediator();
            paused = false;
            resumed = true;
            ChocolateLogger.d(TAG, "native resume.  partner: " + getWinningPartnerName());
        } catch (Throwable e) {
            ChocolateLogger.e(TAG, "native resume failed: " + e);
        }
    }

    void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void destroyView() {
        LVDOAdUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Runs in its own try, so a null manager or winner that throws here does not stop
                // the clear below.
                try {
                    mediationManager.winner.destroyNative();
                } catch (Exception e) {
                    ChocolateLogger.e(TAG, "destroyView() failed 1", e);
                }

                try {
                    if (mediationManager != null)
                        mediationManager.clear();
                } catch (Exception e) {
                    ChocolateLogger.e(TAG, "destroyView() failed 2", e);
                }

                mediationManager = null;
            }
        });
    }

    @Override
    public String getWinningPartnerName() {
        return mediationManager != null ? mediationManager.getWinnerPartnerName() : "";
    }

    @Override
    public boolean isReady() {
        // Ready as soon as the manager reports a winner name.
        return !TextUtils.isEmpty(getWinningPartnerName());
    }

    String getAuctionId() {

        if (mediationManager != null && mediationManager.winner != null)
            return mediationManager.winner.getAuctionId();

        return null;
    }

    /**
     * Prunes stale entries first. A request loads immediately only if it is the sole entry;
     * otherwise it waits for the entries ahead of it to finish.
     */
    void enqueue() {

        synchronized (pendingRequests) {
            removeFromQueue(null);

            if (pendingRequests.size() > maxQueueSize)
                notifyFailed(listener, 5);
            else {
                pendingRequests.add(new Request(System.currentTimeMillis(), this));

                if (pendingRequests.size() == 1)
                    startLoad();
            }
        }
    }

    private void startLoad() {
        // Each load gets a new manager.
        mediationManager = new NativeAdMediationManager(context);

        if (preload)
            mediationManager.setPreload(true);

        // Passes the decorated listener, created here when no app listener was set, so the queue
        // advances either way.
        if (decoratedListener == null)
            decoratedListener = new DecoratedListener(this);

        mediationManager.loadNativeAd(context, nativeAd.adRequest, nativeAd.template, nativeAd.placement, decoratedListener);
    }

    void setPreload(boolean preload) {
        this.preload = preload;
    }

    void pauseMediator() {

        if (mediationManager != null && mediationManager.winner != null)
            mediationManager.winner.pauseAd();
    }

    void resumeMediator() {

        if (mediationManager != null && mediationManager.winner != null)
            mediationManager.winner.resumeAd();
    }

    /**
     * A non-null listener replaces the wrapper. DecoratedListener reads owner.listener at call
     * time, so after setting null, forwarding throws and the exception is swallowed.
     */
    void setListener(NativeAdListener listener) {
        this.listener = listener;

        if (listener != null) {
            decoratedListener = new DecoratedListener(this);
        }
    }

    /**
     * Visibility defaults to 100 when the parent is not a View. Example: attached at 60%
     * visibility, the impression is counted once and the ad resumes; when detached, it pauses. An
     * attached view at 50% or less is neither paused nor resumed.
     */
    private void checkImpression(String source) {

        int visPercent = 100;

        if (nativeAd.getParent() instanceof View)
            visPercent = LVDOAdUtil.getViewDisplayPercentage(nativeAd, (View) nativeAd.getParent());

        if (!impressionCounted && attached && visPercent > visibleThresholdPercent) {
            impressionCounted = true;
            mediationManager.trackImpression(visPercent, source);
            ChocolateLogger.d(TAG, "checkImpression. source: " + source + " impression counted.");
        }

        if (attached && visPercent > visibleThresholdPercent && !resumed) {
            resume();
        } else if (!attached && !paused) {
            pause();
        }
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            checkImpression("onLayoutChange");
        } catch (Throwable t) {
            ChocolateLogger.e(TAG, "onLayoutChange: " + t);
        }
    }

    @Override
    public void onScrollChanged() {
        try {
            checkImpression("onScrollChanged");
        } catch (Throwable t) {
            ChocolateLogger.e(TAG, "onScrollChanged: " + t);
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {
        attached = true;

        try {

            // Attaching or detaching drops the partner's cached view for this template and
            // placement.
            if (mediationManager != null && mediationManager.winner != null && mediationManager.winner.mPartner.getPartnerName() != null) {
                View after = Cache.removeView(mediationManager.winner.mPartner.getPartnerName(), AdSize.NATIVE.toString() + nativeAd.template, nativeAd.placement);
                ChocolateLogger.d(TAG, "onViewAttachedToWindow: " + mediationManager.winner.mPartner.getPartnerName() + " cache item removed: " + after);
            }

        } catch (Throwable t) {
            ChocolateLogger.e(TAG, "onViewAttachedToWindow: " + t);
        }
    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        attached = false;

        try {

            if (mediationManager != null && mediationManager.winner != null && mediationManager.winner.mPartner.getPartnerName() != null) {
                View after = Cache.removeView(mediationManager.winner.mPartner.getPartnerName(), AdSize.NATIVE.toString() + nativeAd.template, nativeAd.placement);
                ChocolateLogger.d(TAG, "onViewDetachedFromWindow: " + mediationManager.winner.mPartner.getPartnerName() + " cache item removed: " + after);
            }

        } catch (Throwable t) {
            ChocolateLogger.e(TAG, "onViewDetachedFromWindow: " + t);
        }
    }

    /**
     * Registers this object for scroll, layout and attach events; any failure is only logged.
     */
    private void observeView(View view) {

        try {
            view.getViewTreeObserver().addOnScrollChangedListener(this);
            view.addOnLayoutChangeListener(this);
            view.addOnAttachStateChangeListener(this);
        } catch (Throwable t) {
            ChocolateLogger.e(TAG, "setViewListeners. exception: ", t);
        }
    }

    int getPosition() {
        // Returns the position if set, otherwise the manager's bannerRefreshSeconds, otherwise 0.
        return position != null ? position : (mediationManager != null) ? mediationManager.bannerRefreshSeconds : 0;
    }

    /**
     * Static, so it refers to its ad only through the explicit owner field.
     */
    private static class DecoratedListener implements NativeAdListener {

        InternalNativeAd owner;

        DecoratedListener(InternalNativeAd ad) {
            owner = ad;
        }

        @Override
        public void onNativeAdClicked(final String placementName) {
            ChocolateLogger.d(TAG, "clicked: " + owner.getWinningPartnerName() + " auction id: " + owner.getAuctionId());
            LVDOAdUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // An exception from the app listener, or a null listener, is swallowed.
                        owner.listener.onNativeAdClicked(placementName);
                    } catch (Throwable t) {
                        //Do nothing
                    }
                }
            });
        }

        @Override
        public void onNativeAdFailed(final String placementName, final int error) {
            ChocolateLogger.d(TAG, "failed to load: " + ErrorCodes.getErrorDescription(error));
            LVDOAdUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        owner.listener.onNativeAdFailed(placementName, error);
                    } catch (Throwable t) {
                        //Do nothing
                    }

                    // The queue advances after forwarding, whatever happened in the app callback.
                    owner.removeAndLoadNext();
                }
            });
        }

        @Override
        public void onNativeAdLoaded(final View view, final String placementName) {
            ChocolateLogger.d(TAG, "loaded: " + owner.getWinningPartnerName() + " auction id: " + owner.getAuctionId());
            LVDOAdUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Starts observing before calling the app, so visibility tracking begins
                        // even if the app callback throws.
                        owner.observeView(view);
                        owner.listener.onNativeAdLoaded(view, placementName);
                    } catch (Throwable t) {
                        //Do nothing
                    }

                    owner.removeAndLoadNext();
                }
            });
        }
    }

    /**
     * The timestamp drives the 3-minute pruning in removeFromQueue.
     */
    private static class Request {
        long timestamp;
        InternalNativeAd ad;

        Request(long timestamp, InternalNativeAd ad) {
            this.timestamp = timestamp;
            this.ad = ad;
        }
    }
}
