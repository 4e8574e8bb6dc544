// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Amazon Publisher Services (Transparent Ad Marketplace, the DTB API in
 * com.amazon.device.ads), not the real library: it has only what the ads SDK calls, and it never
 * has a bid (every bid request fails with a no-fill error).
 * A bid is never had, so rendering one fails.
 */
public class DTBAdView extends FrameLayout {
    private final DTBAdBannerListener listener;

    public DTBAdView(Context context, DTBAdBannerListener listener) {
        super(context);
        this.listener = listener;
    }

    public void fetchAd(Bundle renderingBundle) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(DTBAdView.this);
            }
        });
    }
}
