// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.request;

import com.adsbynimbus.openrtb.request.Format;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 */
public class NimbusRequest {
    public final String position;
    public final Format format;
    public final boolean video;

    private NimbusRequest(String position, Format format, boolean video) {
        this.position = position;
        this.format = format;
        this.video = video;
    }

    public static NimbusRequest forBannerAd(String position, Format format, int adPosition) {
        return new NimbusRequest(position, format, false);
    }

    public static NimbusRequest forInterstitialAd(String position) {
        return new NimbusRequest(position, Format.INTERSTITIAL_PORT, false);
    }

    public static NimbusRequest forRewardedVideo(String position) {
        return new NimbusRequest(position, Format.INTERSTITIAL_PORT, true);
    }
}
