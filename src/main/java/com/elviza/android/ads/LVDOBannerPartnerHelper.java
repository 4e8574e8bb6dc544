/*
 * Keeps one process-wide map from a partner/size/placement key to a banner View, so a loaded view
 * can be handed out again. get, put and remove each build the same slash-joined key and log the
 * partner together with the entry involved.
 */
package com.elviza.android.ads;

import android.view.View;

import java.util.Hashtable;
import java.util.Map;

/**
 * Cache of partner banner views, keyed by partner, size and placement.
 */

public class LVDOBannerPartnerHelper {

    /**
     * Hashtable synchronizes each call and rejects null values. Calling put with a null view
     * therefore throws NullPointerException, while a missing key makes get and remove return null.
     */
    private static Map<String, View> cache = new Hashtable<String, View>();
    public static final String TAG = "BannerCache";

    static int size() {
        return cache.size();
    }

    public static void clear() {
        cache.clear();
    }

    public static View get(String partner, String size, String placement) {
        // String concatenation turns null parts into the text "null", so ("a", "320x50", null) is
        // stored under "a/320x50/null".
        String key = partner + "/" + size + "/" + placement;
        View v = cache.get(key);
        ChocolateLogger.i(TAG, "get: " + partner 
            + " entry: " + v);
        return v;
    }

    public static void put(String partner, String size, String placement, View v) {
        String key = partner + "/" + size + "/" + placement;
        View prev = cache.put(key, v);
        ChocolateLogger.i(TAG, "put: " + partner 
            + " view: " + v + " previous entry: " + prev);
    }

    public static View remove(String partner, String size, String placement) {
        String key = partner + "/" + size + "/"  + placement;
        View previous = cache.remove(key);
        ChocolateLogger.i(TAG, "remove: " + partner 
            + " removed entry: " + previous);
        return previous;
    }

}
