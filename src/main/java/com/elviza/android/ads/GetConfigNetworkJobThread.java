/*
 * Sends a get-config request built from a PostGetConfig and parses the reply into a
 * MediationResponse. fetchConfig posts the request JSON and returns the response body.
 * handleConfigResult parses a body and fills the supplied WebServiceResult, either with the config
 * and status 0 or with status 2 and an error code. Parsing also stores any A/B test block through
 * ChocolateInternal as a side effect.
 */
package com.elviza.android.ads;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Network job that sends a get config request to the ad server.
 */
class GetConfigNetworkJobThread extends NetworkJobThread {
    private static final String logTag = "GetConfigNetworkJobThread";

    private static final String auctionIdKey = "auction_id";
    private static final String trackerUrlKey = "trk_url";
    private static final String trackerKey = "tracker";
    private static final String s2sKey = "S2S";
    private static final String rewardAdCompleteUrlKey = "reward_ad_complete_url";
    private static final String partnersKey = "partners";

    private PostGetConfig postGetConfig;

    GetConfigNetworkJobThread(RemoteResponseHandler handler, String url, PostGetConfig postGetConfig) {
        super(handler, url, 777);
        ChocolateLogger.d(logTag, "First Request To CHOCOLATE Server(GetConfig)");

        this.postGetConfig = postGetConfig;
    }

    @Override
    String fetchConfig(String url) throws Exception {
        ChocolateLogger.d(logTag, "Get Config URL: " + url);
        // The request JSON is built at send time, so postGetConfig is dereferenced here without
        // the null check that parsing applies.
        return new HttpMessage(url).post(postGetConfig.getRequestJson().toString()).body;
    }

    @Override
    void handleConfigResult(String configResult, WebServiceResult webServiceResult) {
        parseConfigResponse(configResult, webServiceResult);
    }

    private void parseConfigResponse(String jsonResult, WebServiceResult result) {
        // A null body, or the literal "insecure" in any letter case, gives status 2 with error
        // code 4 and skips parsing.
        if (jsonResult != null && !jsonResult.equalsIgnoreCase("insecure")) {
            try {
                ChocolateLogger.d("medlogs", "Start parsing segments and AB response...");
                MediationResponse config = new MediationResponse();

                JSONObject jObject = new JSONObject(jsonResult);
                // auction_id, secret, tracker_endpoint and partners are required. If any is
                // missing, getString or getJSONArray throws JSONException, and the whole result
                // becomes status 2 with error code 3 even if earlier fields parsed.
                config.setAuctionId(jObject.getString(auctionIdKey));
                config.setSecret(jObject.getString("secret"));
                if (jObject.has("coppa")) {
                    config.setCoppa(jObject.getString("coppa"));
                }
                config.setTrackerEndPoint(jObject.getString("tracker_endpoint"));
                config.setTrackingUrl(jObject.optString(trackerUrlKey, null));
                config.setTracker(jObject.optString(trackerKey, null));
                if (jObject.has("cap")) {
                    JSONObject oCap = jObject.getJSONObject("cap");
                    ChocolateLogger.d(logTag, "cap: " + oCap);
                    if (oCap.has("limit")) {
                        // A non-numeric limit gives 0 rather than failing the parse.
                        config.setCapLimit(getOptionalInt("limit", oCap));
                    }
                    if (oCap.has("interval")) {
                        String interval = oCap.getString("interval");
                        // Only "hour" and "day" set an interval; any other value leaves it unset.
                        if (interval.equals("hour")) {
                            config.setCapInterval(MediationResponse.CapInterval.hour);
                        } else if (interval.equals("day")) {
                            config.setCapInterval(MediationResponse.CapInterval.day);
                        }
                    }
                }
                if (jObject.has("pace")) {
                    config.setPace(getOptionalInt("pace", jObject));
                }
                if (jObject.has("ad_enabled")) {
                    config.setAdEnabled(getOptionalBoolean("ad_enabled", jObject, true));
                }
                if (jObject.has("ad_refresh")) {
                    // Example: "ad_refresh": {"Enable":1,"IntervalSeconds":30} sets 30 seconds.
                    config.setBannerAdRefreshSeconds(getBannerAdRefreshSeconds("ad_refresh", jObject));
                }

                JSONObject abTest = jObject.optJSONObject("ab_test");
                // The A/B block is stored only when the request carried an A/B test key to store
                // it under.
                if (abTest != null && postGetConfig != null && postGetConfig.getAbTestKey() != null) {
                    ChocolateInternal.setAbTest(Chocolate.getAppContext(), postGetConfig.getAbTestKey(), abTest);
                }

                if (jObject.has(rewardAdCompleteUrlKey)) {
                    String apdb = jObject.getString(rewardAdCompleteUrlKey);

                    // upgrade cleartext urls to https
                    apdb = apdb.startsWith("http://") ? apdb.replace("http://", "https://") : apdb;

                    config.setRewardAdCompleteUrl(apdb);
                }

                // "S2S" takes precedence; "s2s" is read only when the uppercase key is absent, and
                // with neither key the flag stays unset. Any value starting with t or y in either
                // case, such as "True" or "yes", enables it; anything else disables it.
                if (jObject.has(s2sKey)) {
                    String s2s = jObject.getString(s2sKey);
                    if (s2s.toLowerCase().startsWith("t") || s2s.toLowerCase().startsWith("y")) {
                        config.setS2sEnabled(true);
                    } else {
                        config.setS2sEnabled(false);
                    }
                } else {
                    String s2sLower = s2sKey.toLowerCase();
                    if (jObject.has(s2sLower)) {
                        String s2s = jObject.getString(s2sLower);
                        if (s2s.toLowerCase().startsWith("t") || s2s.toLowerCase().startsWith("y")) {
                            config.setS2sEnabled(true);
                        } else {
                            config.setS2sEnabled(false);
                        }
                    }
                }

                JSONArray partners = jObject.getJSONArray(partnersKey);
                config.setPartners(PartnerUtil.parsePartners(partners));

                ChocolateLogger.d(logTag, "Time Taken For Parsing...");

                // Status 0 and the response are set only after every field has parsed.
                result.setStatus(0);
                result.setResponse(config);
            } catch (JSONException exception) {
                ChocolateLogger.e(logTag, "Failed to convert json response to object", exception);

                result.setStatus(2);
                result.setErrorCode(3);
                result.setException(exception);
            }
        } else {
            result.setStatus(2);
            result.setErrorCode(4);
        }
    }

    /**
     * Returns IntervalSeconds only when Enable is 1; a disabled block, missing fields or a
     * non-object value all give 0.
     */
    private int getBannerAdRefreshSeconds(String key, JSONObject jObject) {
        try {
            JSONObject gget = jObject.getJSONObject(key);
            int enabled = gget.optInt("Enable", 0);
            if (enabled == 1) {
                return gget.optInt("IntervalSeconds", 0);
            } else {
                return 0;
            }
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "getBannerAdRefreshSeconds failed: " + e);
        }
        return 0;
    }

    /**
     * Returns 0 when the key is absent, or when its value fails both getInt and parsing of its
     * string form, e.g. "abc".
     */
    private int getOptionalInt(String key, JSONObject jObject) {
        try {
            if (jObject.has(key)) {
                return jObject.getInt(key);
            }
        } catch (JSONException e) {
            // the value may be a numeric string
            try {
                return Integer.parseInt(jObject.getString(key));
            } catch (Exception e2) { }
        }
        return 0;
    }

    /**
     * Returns defaultValue when the key is absent or getBoolean rejects its value;
     * parseConfigResponse passes true for ad_enabled.
     */
    private boolean getOptionalBoolean(String key, JSONObject jObject, boolean defaultValue) {
        try {
            if (jObject.has(key)) {
                return jObject.getBoolean(key);
            }
        } catch (JSONException e) {
        }
        return defaultValue;
    }
}
