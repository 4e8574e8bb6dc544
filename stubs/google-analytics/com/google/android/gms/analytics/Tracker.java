// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), not the real
// library: the registry serves only play-services-analytics 17.0.0, whose jar holds just the
// receiver and services. Only what the app calls; it keeps the hits, it sends nothing.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends hits to its GoogleAnalytics instance. A screen name once set goes with every later hit
 * (as &cd) until it is set again.
 */
public class Tracker {

    private final GoogleAnalytics analytics;
    private final int configResId;
    private volatile String screenName;

    Tracker(GoogleAnalytics analytics, int configResId) {
        this.analytics = analytics;
        this.configResId = configResId;
    }

    public int getConfigResId() {
        return configResId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(params);
        String name = screenName;
        if (name != null && !hit.containsKey("&cd")) {
            hit.put("&cd", name);
        }
        analytics.queueHit(hit);
    }
}
