// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

/**
 * Stand-in for Amazon Publisher Services (Transparent Ad Marketplace, the DTB API in
 * com.amazon.device.ads), not the real library: it has only what the ads SDK calls, and it never
 * has a bid (every bid request fails with a no-fill error).
 */
public class DTBAdSize {
    private final int width;
    private final int height;
    private final String slotUUID;

    public DTBAdSize(int width, int height, String slotUUID) {
        this.width = width;
        this.height = height;
        this.slotUUID = slotUUID;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getSlotUUID() {
        return slotUUID;
    }

    public static class DTBInterstitialAdSize extends DTBAdSize {
        public DTBInterstitialAdSize(String slotUUID) {
            super(9999, 9999, slotUUID);
        }
    }
}
