/*
 * Runs one interstitial ad request: it checks consent status, refuses loads that come too fast,
 * reuses a ready ad from a process-wide cache or starts a new mediation auction, and then shows
 * the winner. The listener built in the constructor passes every event to the app callback with
 * the outer ad, caches newly loaded ads, and after a dismissal or a non-throttle failure
 * prefetches a replacement for the same key. The cache, the last request time and the prefetching
 * flag are static, so all instances share them. The usual order is requestAd, then show;
 * startExpiryTimer sets a deadline that isReady and show both check.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.text.TextUtils;

import java.util.Hashtable;
import java.util.Map;
import java.util.concurrent.TimeUnit;

class InternalInterstitialAd implements ChocolatePlatformAd {

    /**
     * Keys are "interstitial/<key>", plus "/<orientation>" when orientation caching is on.
     * Hashtable synchronizes each single get, put and remove.
     */
    private static Map<String, LVDOInterstitialAd> adCache = new Hashtable<String, LVDOInterstitialAd>();
    private static final String TAG = "InternalInterstitialAd";
    /**
     * Wall-clock time of the last accepted load across all instances. It is set back to 0 after a
     * dismissal or a non-throttle failure so the next load is accepted.
     */
    private static long lastRequestTime;
    /**
     * Set by prefetch and cleared by a fresh load. While it is set, recycling a cached ad skips
     * the RECYCLED tracking event.
     */
    private static boolean prefetching;
    private InterstitialMediationManager mediationManager;
    private LVDOInterstitialAd ad;
    private Context context;
    private String key;
    /**
     * Deadline in milliseconds; 0 means no timer was started.
     */
    private long expiryTime;
    /**
     * Set by show and cleared by a fresh load or a recycle. While true, a second show fails and
     * isReady returns false.
     */
    private boolean showing;
    private int orientation;
    private LVDOInterstitialAdListener listener;

    InternalInterstitialAd(Context context, final LVDOInterstitialAdListener callback, LVDOInterstitialAd ad) {
        Chocolate.initAppContext(context);
        this.ad = ad;
        this.context = context;
        orientation = context.getResources().getConfiguration().orientation;

        // Given to the mediation manager. Each callback reports the outer ad field to the app, not
        // the ad argument it receives.
        listener = new LVDOInterstitialAdListener() {

            @Override
            public void onInterstitialClicked(LVDOInterstitialAd ad, String interstitialKey) {
                if (callback != null)
                    callback.onInterstitialClicked(InternalInterstitialAd.this.ad, interstitialKey);
            }

            @Override
            public void onInterstitialDismissed(LVDOInterstitialAd ad, String interstitialKey) {
                lastRequestTime = 0; //reset so the next load is not throttled
                if (callback != null)
                    callback.onInterstitialDismissed(InternalInterstitialAd.this.ad, interstitialKey);
                // The refill reuses the current manager's request so the same partner filter
                // applies. With no manager, it uses a default AdRequest.
                prefetch(context, (mediationManager != null ? mediationManager.adRequest : new AdRequest(context)), interstitialKey);
            }

            @Override
            public void onInterstitialFailed(LVDOInterstitialAd ad, String interstitialKey, int errorCode) {
                // A refusal by the throttle (5) neither resets the throttle nor prefetches.
                boolean throttled = errorCode == 5;
                if (!throttled)
                    lastRequestTime = 0; //reset so the next load is not throttled
                if (callback != null)
                    callback.onInterstitialFailed(InternalInterstitialAd.this.ad, interstitialKey, errorCode);
                if (!throttled)
                    prefetch(context, (mediationManager != null ? mediationManager.adRequest : new AdRequest(context)), interstitialKey);
            }

            @Override
            public void onInterstitialLoaded(LVDOInterstitialAd ad, String interstitialKey) {
                // Caches the loaded ad only if the slot is empty or holds an ad that is no longer
                // ready, so a ready cached ad is never overwritten.
                LVDOInterstitialAd recyclable = getCachedAd(interstitialKey, InternalInterstitialAd.this.orientation);
                if (recyclable == null || !recyclable.isReady())
                    putCachedAd(ad, interstitialKey, orientation);
                if (callback != null)
                    callback.onInterstitialLoaded(InternalInterstitialAd.this.ad, interstitialKey);
            }

            @Override
            public void onInterstitialShown(LVDOInterstitialAd ad, String interstitialKey) {
                if (callback != null)
                    callback.onInterstitialShown(InternalInterstitialAd.this.ad, interstitialKey);
            }

        };

    }

    void setMediationManager(InterstitialMediationManager mediationManager) {
        this.mediationManager = mediationManager;
    }

    @Override
    public void destroyView() {
        LVDOAdUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!isReady() && mediationManager != null) {// don't destroy if we possibly already have a recyclable ad ready

                    try {
                        // Failures are logged and swallowed, so the reference is still dropped
                        // afterwards.
                        mediationManager.clear();
                    } catch (Exception e) {
                        ChocolateLogger.e(TAG, "mediationManager.clear() failed ", e);
                    }

                    mediationManager = null;
                }
            }
        });

    }

    @Override
    public String getWinningPartnerName() {
        return mediationManager != null ? mediationManager.getWinnerPartnerName() : "";
    }

    @Override
    public boolean isReady() {
        try {
            // Any exception counts as not ready. For example, it returns false while the ad is
            // showing or once the one-hour deadline has passed.
            return mediationManager != null && mediationManager.winner != null
                    && mediationManager.winner.isAdReadyToShow() && !isExpired()
                    && !TextUtils.isEmpty(getWinningPartnerName()) && !showing;
        } catch (Exception e) {
            ChocolateLogger.e(TAG, "isReady() failed: " + e);
            return false;
        }
    }

    InterstitialMediationManager getMediationManager() {
        return mediationManager;
    }

    private boolean isExpired() {
        // An ad whose timer never started never expires. With expiryTime = now + 3,600,000, the ad
        // expires one hour later.
        return expiryTime != 0 && System.currentTimeMillis() > expiryTime;
    }

    void requestAd(final AdRequest request, final String key) {

        // Loading goes ahead only when the status is 0. Any other status fails with code 12 and
        // records the status.
        GDPRUtil.requestGdprStatus(context, new GDPRUtil.GDPRStatusListener() {

            @Override
            public void onGDPRStatus(int status) {

                if (status == 0) {
                    loadAd(request, key);
                }
                else {
                    if (listener != null)
                        listener.onInterstitialFailed(ad, key, 12);

                    TrackingHelper.saveGdprStatus(context, status);
                }
            }
        });
    }

    private void loadAd(final AdRequest request, final String key) {

        // Example: if the last load was accepted at t=10000, a call at t=11500 is only 1500 ms
        // later, so it fails with code 5; a call at t=12001 is accepted. The timestamp updates
        // before the readiness and cache checks, so recycles also count toward the throttle.
        if (System.currentTimeMillis() - lastRequestTime > 2000) {//let's prevent spamming
            lastRequestTime = System.currentTimeMillis();
        }
        else {
            if (listener != null)
                listener.onInterstitialFailed(ad, key, 5);

            return;
        }

        // An instance that already holds a ready winner reports loaded again without starting a
        // new auction.
        if (isReady()) {

            if (listener != null) {
                LVDOAdUtil.fireTrackEventWithMeasure(mediationManager.winner, LVDOConstants.LVDOAdStatus.RECYCLED.getValue());
                listener.onInterstitialLoaded(ad, key);
            }

            return;
        }

        // Re-read so the cache lookup matches the current screen orientation.
        orientation = context.getResources().getConfiguration().orientation;

        LVDOInterstitialAd recyclable = getCachedAd(key, orientation);

        //try recycle
        if (recyclable != null && recyclable.isReady() && listener != null) {

            ChocolateLogger.i(TAG, "loadAd. found cached ad: " + recyclable.getWinningPartnerName() + " key: " + getCacheKey(key));

            // A null request accepts any cached partner. Otherwise the partner must qualify, or
            // the code falls through to a fresh load and leaves the cached ad in place.
            if (request == null || request.isPartnerQualified(recyclable.getWinningPartnerName())) {
                // Takes over the cached manager: events go to this instance, the expiry carries
                // over, the cache slot is freed so no other instance claims the ad, and the winner
                // uses this caller's context.
                mediationManager = recyclable.getMediationManager();
                mediationManager.setListener(listener);
                expiryTime = recyclable.getExpiryTime();
                showing = false;
                removeCachedAd(key, orientation);
                mediationManager.winner.mContext = context;

                if (!prefetching)
                    LVDOAdUtil.fireTrackEventWithMeasure(mediationManager.winner, LVDOConstants.LVDOAdStatus.RECYCLED.getValue());

                listener.onInterstitialLoaded(ad, key);

                return;
            }
        }

        // Fresh auction path. The key is stored here and later used in the failure callbacks from
        // show.
        this.key = key;
        prefetching = false;
        showing = false;
        expiryTime = 0;
        mediationManager = new InterstitialMediationManager(context, ad);
        mediationManager.loadInterstitial(context, request, key, listener);

    }

    void startExpiryTimer() {
        // 60 minutes is 3,600,000 ms from now.
        expiryTime = TimeUnit.MINUTES.toMillis(60) + System.currentTimeMillis();//give a shelf life of 1 hour.
    }

    /**
     * Forwards the pause to the manager and only logs any exception.
     */
    void pause2() {

        if (mediationManager != null) {

            try {
                mediationManager.pause();
            } catch (Exception e) {
                ChocolateLogger.e(TAG, "pause() failed", e);
            }
        }
    }

    /**
     * Forwards the resume to the manager and only logs any exception.
     */
    void resume2() {

        if (mediationManager != null) {

            try {
                mediationManager.resume();
            } catch (Exception e) {
                ChocolateLogger.e(TAG, "resume() failed", e);
            }
        }
    }

    public void show() {

        // A second show while one is in progress fails with code 7.
        if (showing) {

            if (listener != null)
                listener.onInterstitialFailed(ad, key, 7);

            return;
        }

        // A non-empty winner name means a manager with a winner exists. An expired winner is
        // discarded and the call fails with code 11.
        if (!TextUtils.isEmpty(getWinningPartnerName())) {

            if (isExpired()) {
                mediationManager.discardExpiredAd();

                if (listener != null)
                    listener.onInterstitialFailed(ad, key, 11);

                return;
            }

            try {
                // Set before the call so isReady turns false right away.
                showing = true;
                mediationManager.showInterstitial();
                return;
            } catch (Exception e) {
                ChocolateLogger.e(TAG, "show() interstitial failed", e);
            }
        }

        // Reached when there is no winner or showInterstitial threw; both cases report code 3.
        ChocolateLogger.e(TAG, "Could not show interstitial ad.  winning partner -> "
                + getWinningPartnerName());

        if (listener != null)
            listener.onInterstitialFailed(ad, key, 3);
    }

    private static LVDOInterstitialAd getCachedAd(String key, int orientation) {
        return adCache.get(getCacheKey(key, orientation));
    }

    /**
     * Example: key "home" in orientation 2 gives "interstitial/home/2" with orientation caching
     * on, and "interstitial/home" with it off.
     */
    private static String getCacheKey(String key, int orientation) {
        StringBuilder result = new StringBuilder(getCacheKey(key));

        if (ChocolateInternal.cacheByOrientation) {
            result.append('/');
            result.append(orientation);
        }

        return result.toString();
    }

    private static String getCacheKey(String key) {
        return "interstitial/" + key;
    }

    private static void removeCachedAd(String key, int orientation) {
        adCache.remove(getCacheKey(key, orientation));
    }

    private static void putCachedAd(LVDOInterstitialAd ad, String key, int orientation) {
        adCache.put(getCacheKey(key, orientation), ad);
    }

    /**
     * Sets the flag at once, then checks the cache on the UI thread. A ready cached ad blocks the
     * reload only if a non-null request qualifies its partner; with a null request it is reloaded
     * anyway, unlike in loadAd.
     */
    static void prefetch(final Context context, final AdRequest adRequest, final String key) {
        prefetching = true;

        LVDOAdUtil.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ChocolateLogger.d(TAG, "interstitial prefetch...");
                int orientation = context.getResources().getConfiguration().orientation;
                LVDOInterstitialAd recyclable = getCachedAd(key, orientation);
                if (recyclable != null && recyclable.isReady()) {

                    if (adRequest != null
                            && adRequest.isPartnerQualified(recyclable.getWinningPartnerName())) {
                        ChocolateLogger.d(TAG, "prefetch. interstitial ad already in cache: " + recyclable.getWinningPartnerName() + " key: " + getCacheKey(key));
                        return;
                    }
                    else ChocolateLogger.d(TAG, "prefetch. " + recyclable.getWinningPartnerName() + " in cache, but not qualified in partner list");
                }

                // Only the loaded event is handled. It stores the ad under the orientation read
                // when the prefetch began.
                LVDOInterstitialAdListenerImpl listener = new LVDOInterstitialAdListenerImpl() {
                    @Override
                    public void onInterstitialLoaded(LVDOInterstitialAd ad, String key) {
                        ChocolateLogger.i(TAG, "prefetch. success: " + ad.getWinningPartnerName() + " key: " + getCacheKey(key) + "/" + context.getResources().getConfiguration().orientation);
                        putCachedAd(ad, key, orientation);
                    }

                };

                //Load before it is needed and keep it in app memory.
                LVDOInterstitialAd ad = new LVDOInterstitialAd(context, null);
                // The preload ad has no app listener and its manager runs in preload mode. When it
                // finishes, it goes into the cache, and loadAd can recycle it from there.
                ad.setMediationManager(new InterstitialMediationManager(context, ad));
                ad.getMediationManager().setPreload(true);
                ad.getMediationManager().loadInterstitial(context, adRequest, key, listener);
            }

        });

    }

    /**
     * Read when an ad is recycled, so the adopting instance keeps the original deadline.
     */
    long getExpiryTime() {
        return expiryTime;
    }

}
