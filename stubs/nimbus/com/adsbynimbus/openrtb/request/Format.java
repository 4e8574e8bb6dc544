// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.openrtb.request;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 */
public class Format {
    public static final Format BANNER_320_50 = new Format(320, 50);
    public static final Format LETTERBOX = new Format(300, 250);
    public static final Format LEADERBOARD = new Format(728, 90);
    public static final Format INTERSTITIAL_PORT = new Format(320, 480);

    public final int w;
    public final int h;

    public Format(int w, int h) {
        this.w = w;
        this.h = h;
    }
}
