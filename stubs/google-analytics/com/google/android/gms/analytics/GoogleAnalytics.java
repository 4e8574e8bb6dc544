// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), not the real
// library: the registry serves only play-services-analytics 17.0.0, whose jar holds just the
// receiver and services. Only what the app calls; it keeps the hits, it sends nothing.
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * One instance for the app. Trackers queue their hits here; dispatchLocalHits moves the queued
 * hits to the dispatched list (this stand-in has no server to send them to).
 */
public class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final List<Map<String, String>> pendingHits = new ArrayList<>();
    private final List<Map<String, String>> dispatchedHits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** A tracker configured by the given XML resource. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this, configResId);
    }

    synchronized void queueHit(Map<String, String> hit) {
        pendingHits.add(Collections.unmodifiableMap(hit));
    }

    public synchronized void dispatchLocalHits() {
        dispatchedHits.addAll(pendingHits);
        pendingHits.clear();
    }

    public synchronized List<Map<String, String>> getPendingHits() {
        return new ArrayList<>(pendingHits);
    }

    public synchronized List<Map<String, String>> getDispatchedHits() {
        return new ArrayList<>(dispatchedHits);
    }
}
