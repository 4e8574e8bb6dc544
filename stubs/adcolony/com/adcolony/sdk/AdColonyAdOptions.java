// Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: not served; no request is filled.
package com.adcolony.sdk;

/**
 * Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every request is answered "not filled").
 */
public class AdColonyAdOptions {
    private AdColonyUserMetadata userMetadata;

    public AdColonyAdOptions setUserMetadata(AdColonyUserMetadata userMetadata) {
        this.userMetadata = userMetadata;
        return this;
    }
}
