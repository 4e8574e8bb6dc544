// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

import android.view.View;

/**
 * Stand-in for Amazon Publisher Services (Transparent Ad Marketplace, the DTB API in
 * com.amazon.device.ads), not the real library: it has only what the ads SDK calls, and it never
 * has a bid (every bid request fails with a no-fill error).
 */
public interface DTBAdBannerListener {
    void onAdLoaded(View view);

    void onAdFailed(View view);

    void onAdClicked(View view);

    void onAdLeftApplication(View view);

    void onAdOpen(View view);

    void onAdClosed(View view);

    void onImpressionFired(View view);
}
