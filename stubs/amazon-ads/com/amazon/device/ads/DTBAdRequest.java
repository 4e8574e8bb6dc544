// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Amazon Publisher Services (Transparent Ad Marketplace, the DTB API in
 * com.amazon.device.ads), not the real library: it has only what the ads SDK calls, and it never
 * has a bid (every bid request fails with a no-fill error).
 */
public class DTBAdRequest {
    private DTBAdSize[] sizes;

    /**
     * Unread here; the real SDK bids on these.
     */
    public void setSizes(DTBAdSize... sizes) {
        this.sizes = sizes;
    }

    /** Answers on the main thread: no bid. */
    public void loadAd(final DTBAdCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(AdError.noFill());
            }
        });
    }
}
