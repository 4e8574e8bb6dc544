// Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: not served; no request is filled.
package com.adcolony.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the AdColony SDK (com.adcolony.sdk), not the real library: it has only what the ads
 * SDK calls, and it never has an ad to serve (every request is answered "not filled").
 */
public class AdColonyAppOptions {
    private final Map<String, Object> options = new HashMap<>();

    public AdColonyAppOptions setTestModeEnabled(boolean enabled) {
        options.put("test_mode", enabled);
        return this;
    }

    public AdColonyAppOptions setUserID(String userId) {
        options.put("user_id", userId);
        return this;
    }

    public AdColonyAppOptions setOption(String key, boolean value) {
        options.put(key, value);
        return this;
    }
}
