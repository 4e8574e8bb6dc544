// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error).
 */
public class AdSize {
    public static final AdSize SIZE_320x50 = new AdSize(320, 50);
    public static final AdSize SIZE_300x250 = new AdSize(300, 250);
    public static final AdSize SIZE_728x90 = new AdSize(728, 90);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
