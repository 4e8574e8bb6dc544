// Stand-in for Google Analytics (com.google.android.gms:play-services-analytics-impl), not the real
// library: the registry serves play-services-analytics without its -impl part. Only what the app
// calls, written from the app's calls. Hits are kept on the device and never sent anywhere.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** One instance a process; holds the hits its trackers sent until they are dispatched. */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final List<Map<String, String>> localHits = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /** The configuration resource is not read; the tracker starts with no parameters. */
    public Tracker newTracker(int configResId) {
        return new Tracker(this);
    }

    synchronized void queue(Map<String, String> hit) {
        localHits.add(hit);
    }

    /** Dispatching has no server here: queued hits are written to the log and dropped. */
    public synchronized void dispatchLocalHits() {
        for (Map<String, String> hit : localHits) {
            Log.d("GoogleAnalytics", hit.toString());
        }
        localHits.clear();
    }
}
