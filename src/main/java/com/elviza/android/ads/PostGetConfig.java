/*
 * Collects the fields of a getconfig request and turns them into a JSON body. The five constructor
 * values are fixed. The optional ones are set through chained setters that each return this.
 * getRequestJson reads every field at the moment it is called, so all setters must run before it
 * for their values to be sent.
 */
package com.elviza.android.ads;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a getconfig request: who asks (api key, sdk version), for what (ad type, size,
 * placement) and about whom (device, targeting, session, a/b test).
 */
class PostGetConfig {
    private final String apiKey;
    private final String adType;
    private final AdSize adSize;
    private final String sdkVersion;
    private final String placementId;
    /**
     * This is a boxed Integer, so an age that was never set stays null and is left out of the JSON
     * rather than sent as 0.
     */
    private Integer age;
    private String gender;
    private String deviceType;
    private String advertisingId;
    private String connectionType;
    private JSONObject internalConfig;
    private JSONObject abTest;
    /**
     * These are primitives, so session count and purchase total default to 0 and are always
     * present in the body.
     */
    private int sessionCount;
    private double totalInAppPurchases;

    PostGetConfig(String apiKey, String adType, AdSize adSize, String sdkVersion, String placementId) {
        this.apiKey = apiKey;
        this.adType = adType;
        this.adSize = adSize;
        this.sdkVersion = sdkVersion;
        this.placementId = placementId;
    }

    /**
     * Takes an int and boxes it into the nullable age field, so once set, age can no longer be
     * null.
     */
    PostGetConfig setAge(int age) {
        this.age = age;
        return this;
    }

    PostGetConfig setGender(String gender) {
        this.gender = gender;
        return this;
    }

    PostGetConfig setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    PostGetConfig setAdvertisingId(String advertisingId) {
        this.advertisingId = advertisingId;
        return this;
    }

    PostGetConfig setConnectionType(String connectionType) {
        this.connectionType = connectionType;
        return this;
    }

    PostGetConfig setInternalConfig(JSONObject internalConfig) {
        this.internalConfig = internalConfig;
        return this;
    }

    PostGetConfig setAbTest(JSONObject abTest) {
        this.abTest = abTest;
        return this;
    }

    PostGetConfig setSessionCount(int sessionCount) {
        this.sessionCount = sessionCount;
        return this;
    }

    PostGetConfig setTotalInAppPurchases(double totalInAppPurchases) {
        this.totalInAppPurchases = totalInAppPurchases;
        return this;
    }

    /**
     * The a/b test of a request is stored under its ad type.
     */
    String getAbTestKey() {
        return adType;
    }

    /**
     * org.json removes a key whose value is null. Any string, object or age that was not set is
     * therefore absent from the body, not sent as null.
     */
    JSONObject getRequestJson() throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api_key", apiKey);
        json.put("ad_type", adType);
        // AdSize is sent as its toString text. A null size leaves ad_size out of the body.
        json.put("ad_size", adSize != null ? adSize.toString() : null);
        json.put("sdk_version", sdkVersion);
        json.put("placement", placementId);
        json.put("age", age);
        json.put("gender", gender);
        json.put("device_type", deviceType);
        json.put("ifa", advertisingId);
        json.put("connection_type", connectionType);
        json.put("client_data", internalConfig);
        json.put("ab_test", abTest);
        // session_count and total_iap always appear, as 0 and 0.0 when never set.
        json.put("session_count", sessionCount);
        json.put("total_iap", totalInAppPurchases);
        return json;
    }
}
