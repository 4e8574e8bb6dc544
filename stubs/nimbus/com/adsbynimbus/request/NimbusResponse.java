// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.request;

import com.adsbynimbus.NimbusAd;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 * No instance is ever made, since no request fills.
 */
public class NimbusResponse extends com.adsbynimbus.openrtb.response.NimbusResponse implements NimbusAd {
    private NimbusResponse() {
    }

    @Override
    public String network() {
        return network;
    }
}
