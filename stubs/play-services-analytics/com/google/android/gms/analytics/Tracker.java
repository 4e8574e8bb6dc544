// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), not the real
// library: the registry serves play-services-analytics without its -impl part. Only what the app
// calls, written from the app's calls. Hits are kept on the device and never sent anywhere.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/** Keeps parameters set on it and adds them to every hit it sends. */
public class Tracker {
    private final GoogleAnalytics analytics;
    private final Map<String, String> params = new HashMap<>();

    Tracker(GoogleAnalytics analytics) {
        this.analytics = analytics;
    }

    public void set(String key, String value) {
        params.put(key, value);
    }

    public String get(String key) {
        return params.get(key);
    }

    public void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public void send(Map<String, String> hit) {
        Map<String, String> all = new HashMap<>(params);
        all.putAll(hit);
        analytics.queue(all);
    }
}
