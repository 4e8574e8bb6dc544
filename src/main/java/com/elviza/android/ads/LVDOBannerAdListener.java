package com.elviza.android.ads;

import android.view.View;

/**
 * Banner callbacks with the ad view and the placement.
 */
public interface LVDOBannerAdListener {
    void onBannerAdLoaded(View view, String placement);

    void onBannerAdFailed(View view, String placement, int errorCode);

    void onBannerAdClicked(View view, String placement);

    void onBannerAdClosed(View view, String placement);
}
