// Stand-in for the Nimbus SDK (com.adsbynimbus), not the real library: not served; it never has a bid.
package com.adsbynimbus.openrtb.request;

/**
 * Stand-in for the Nimbus SDK (com.adsbynimbus) with its Facebook extension, not the real library:
 * it has only what the ads SDK calls, and it never has a bid (every request fails with a no-bid
 * error).
 */
public class App {
    public String name;
    public String bundle;
    public String domain;
    public String storeurl;
}
