package com.elviza.android.ads;

import android.content.Context;
import android.preference.PreferenceManager;

import java.io.IOException;

/**
 * GETs a url and keeps the last good reply per api key, so that a failed fetch can fall back on
 * the config that was fetched before.
 */
class CachedHttpMessage {
    private static final String cacheKeyPrefix = "com.elviza.ads.local.CACHED_HTTP_";

    private final Context context;
    private final String apiKey;
    private final String url;

    CachedHttpMessage(Context context, String apiKey, String url) {
        this.context = context;
        this.apiKey = apiKey;
        this.url = url;
    }

    String getString() throws IOException {
        // The key is per api key, so two keys in one app never share a cached reply.
        String key = cacheKeyPrefix + apiKey;
        try {
            String body = new HttpMessage(url).getString();
            // Only a 2xx body gets here, since HttpMessage.getString throws on any other status.
            // apply() writes in the background and does not wait.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, body).apply();
            return body;
        } catch (IOException e) {
            // With nothing cached for this key, the original network failure is rethrown
            // unchanged.
            String cached = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
            if (cached == null) {
                throw e;
            }
            ChocolateLogger.w("CachedHttpMessage", "using cached reply for " + url + ": " + e);
            return cached;
        }
    }
}
