// Stand-in for the Amazon Mobile Ads / APS SDK (com.amazon.device.ads), not the real library: not served; no ad and no bid.
package com.amazon.device.ads;

/**
 * Stand-in for the Amazon Mobile Ads SDK (com.amazon.device.ads), not the real library: it has
 * only what the ads SDK calls, and it never has an ad to serve (every load fails with a no-fill
 * error).
 */
public class AdTargetingOptions {
    private long floorPrice;

    public AdTargetingOptions setFloorPrice(long floorPrice) {
        this.floorPrice = floorPrice;
        return this;
    }

    public long getFloorPrice() {
        return floorPrice;
    }
}
