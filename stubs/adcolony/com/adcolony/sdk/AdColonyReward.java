// Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: not served; no request is filled.
package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every request is answered "not filled").
 */
public class AdColonyReward {
    private final String zoneId;
    private final String name;
    private final int amount;

    AdColonyReward(String zoneId, String name, int amount) {
        this.zoneId = zoneId;
        this.name = name;
        this.amount = amount;
    }

    public String getZoneID() {
        return zoneId;
    }

    public String getRewardName() {
        return name;
    }

    public int getRewardAmount() {
        return amount;
    }
}
