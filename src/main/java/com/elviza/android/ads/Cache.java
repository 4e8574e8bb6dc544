/*
 * Views go straight to LVDOBannerPartnerHelper, while ad objects sit in two synchronized
 * Hashtables sharing one string key: one holds the object, the other its expiry time. An expiry is
 * checked only when getAdObject reads the key, so a stale object stays in memory until it is read,
 * replaced or removed.
 */
package com.elviza.android.ads;

import android.view.View;

import java.util.Hashtable;
import java.util.Map;

/**
 * The SDK's prefetch caches: banner views (kept by LVDOBannerPartnerHelper) and partner ad objects,
 * both keyed by partner, size and placement. An ad object may carry a time to live.
 */
public final class Cache {
    private static final Map<String, Object> adObjects = new Hashtable<>();
    private static final Map<String, Long> expiries = new Hashtable<>();

    private Cache() {
    }

    private static String key(String partner, String size, String placement) {
        // Partner "a", size "b" and placement "c" give "a/b/c"; a null part becomes the text null.
        return partner + "/" + size + "/" + placement;
    }

    public static View getView(String partner, String size, String placement) {
        return LVDOBannerPartnerHelper.get(partner, size, placement);
    }

    public static void putView(String partner, String size, String placement, View view) {
        LVDOBannerPartnerHelper.put(partner, size, placement, view);
    }

    public static View removeView(String partner, String size, String placement) {
        return LVDOBannerPartnerHelper.remove(partner, size, placement);
    }

    /**
     * Counts banner views only, not ad objects.
     */
    static int getViewCount() {
        return LVDOBannerPartnerHelper.size();
    }

    /**
     * An object past its time to live is dropped and null is returned.
     */
    public static Object getAdObject(String partner, String size, String placement) {
        String key = key(partner, size, placement);
        Long expiry = expiries.get(key);
        // Strictly after expiry: put at 1000 with a 500 ms time to live, the object is still
        // returned at 1500 and dropped from 1501 on.
        if (expiry != null && System.currentTimeMillis() > expiry) {
            adObjects.remove(key);
            expiries.remove(key);
            return null;
        }
        return adObjects.get(key);
    }

    public static void putAdObject(String partner, String size, String placement, Object adObject) {
        String key = key(partner, size, placement);
        adObjects.put(key, adObject);
        // Clears any expiry left by an earlier timed put, so this object never expires.
        expiries.remove(key);
    }

    public static void putAdObject(String partner, String size, String placement, Object adObject, long ttlMs) {
        String key = key(partner, size, placement);
        adObjects.put(key, adObject);
        expiries.put(key, System.currentTimeMillis() + ttlMs);
    }

    /**
     * Returns the object even if its time to live has passed.
     */
    public static Object removeAdObject(String partner, String size, String placement) {
        String key = key(partner, size, placement);
        expiries.remove(key);
        return adObjects.remove(key);
    }

    /**
     * Empties both the view cache and the ad objects with their expiries.
     */
    static void clearAll() {
        LVDOBannerPartnerHelper.clear();
        adObjects.clear();
        expiries.clear();
    }
}
