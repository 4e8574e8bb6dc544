// Stand-in for Google Mobile Ads 19.x (com.google.android.gms.ads), not the real library: no fitting 19.x is served; every load fails with no fill.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Stand-in for Google Mobile Ads (play-services-ads 19.x, pre-20 API), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error, code 3).
 */
public final class RewardedAd {
    private final String adUnitId;
    private ServerSideVerificationOptions serverSideVerificationOptions;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        postNoFill(callback);
    }

    public void loadAd(PublisherAdRequest request, RewardedAdLoadCallback callback) {
        postNoFill(callback);
    }

    /**
     * No request is made, unlike the real library: every load, whatever the request, posts a
     * no-fill failure to the callback on the main thread.
     */
    private static void postNoFill(final RewardedAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onRewardedAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_NO_FILL, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    /**
     * Always false here, where the real one turns true after a successful load.
     */
    public boolean isLoaded() {
        return false;
    }

    /** Nothing is ever loaded: the callback hears that the ad could not be shown. */
    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(new AdError(AdRequest.ERROR_CODE_INTERNAL_ERROR, "Ad not loaded.", "com.google.android.gms.ads"));
    }
}
