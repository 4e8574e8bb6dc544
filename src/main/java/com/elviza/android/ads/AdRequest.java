/*
 * Holds one request's targeting and partner choices as set by the app, and answers questions about
 * the app's identity by combining init-config values in ChocolateInternal with values read from
 * the Context. The setters replace fields as given; only partner names are copied into a list this
 * object owns. buildQueryParams flattens the targeting fields into a pipe-delimited string.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.location.Location;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * What the app tells the SDK about a request: targeting (age, gender, location, keywords), the
 * partners it wants, COPPA, and the app itself (name, bundle, domain, store url from the init
 * config).
 */
public class AdRequest {
    /**
     * Values meant for setGender; buildQueryParams sends whatever string is set, so these are not
     * enforced.
     */
    public static final String GENDER_MALE = "m";
    public static final String GENDER_FEMALE = "f";

    private final Context context;
    /**
     * Final and owned by this request: setPartnerNames copies into it, so later changes to the
     * caller's list do not change qualification, while the list returned by getPartnerNames is
     * this live one.
     */
    private final List<LVDOConstants.PARTNER> partnerNames = new ArrayList<>();
    private String age;
    private String gender;
    private String maritalStatus;
    private Location location;
    private String geo;
    private Set<String> keywords;
    private JSONObject customTargeting;
    private List<String> testDevices;
    private boolean coppaEnabled;

    /**
     * Every request hands its context to Chocolate.initAppContext as a side effect of
     * construction.
     */
    public AdRequest(Context context) {
        this.context = context;
        Chocolate.initAppContext(context);
    }

    public List<LVDOConstants.PARTNER> getPartnerNames() {
        return partnerNames;
    }

    /**
     * Passing null or an empty list leaves no partners named, which isPartnerQualified treats as
     * allowing every partner.
     */
    public void setPartnerNames(List<LVDOConstants.PARTNER> partners) {
        partnerNames.clear();
        if (partners != null) {
            partnerNames.addAll(partners);
        }
    }

    /**
     * A partner qualifies when the request names no partners, names ALL, or names it.
     */
    public boolean isPartnerQualified(String partnerName) {
        if (partnerNames.isEmpty()) {
            return true;
        }
        for (LVDOConstants.PARTNER partner : partnerNames) {
            // Matching compares each enum constant's toString with the given name; e.g. a list
            // holding ALL qualifies any name, while a list holding only one other constant
            // qualifies just the name equal to that constant's string.
            if (partner == LVDOConstants.PARTNER.ALL || partner.toString().equals(partnerName)) {
                return true;
            }
        }
        return false;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getMaritalStatus() {
        return maritalStatus;
    }

    public Location getLocation() {
        return location;
    }

    public String getGeo() {
        return geo;
    }

    public Set<String> getKeywords() {
        return keywords;
    }

    public JSONObject getCustomTargeting() {
        return customTargeting;
    }

    public List<String> getTestDevices() {
        // Never returns null: an unset list reads as an empty, immutable list, so callers can
        // iterate without a check.
        return testDevices != null ? testDevices : Collections.<String>emptyList();
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMaritalStatus(String maritalStatus) {
        this.maritalStatus = maritalStatus;
    }

    public void setLocation(Location location) {
        this.location = location;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setKeywords(Set<String> keywords) {
        this.keywords = keywords;
    }

    public void setCustomTargeting(JSONObject customTargeting) {
        this.customTargeting = customTargeting;
    }

    public void setTestDevices(List<String> testDevices) {
        this.testDevices = testDevices;
    }

    public boolean isCOPPAEnabled() {
        return coppaEnabled;
    }

    public void setCOPPAEnabled(boolean coppaEnabled) {
        this.coppaEnabled = coppaEnabled;
    }

    /**
     * The server's COPPA value applies to every request (MediationManager.applyCoppa).
     */
    public boolean shouldApplyCoppa() {
        // The result depends on no field, coppaEnabled included.
        return true;
    }

    public String getAppName() {
        // An app name from the init config wins; otherwise it is read from the context on each
        // call.
        return ChocolateInternal.appName != null ? ChocolateInternal.appName : LVDOAdUtil.getAppName(context);
    }

    public String getAppBundle() {
        return LVDOAdUtil.getAppBundleName(context);
    }

    public String getAppDomain() {
        return ChocolateInternal.appDomain;
    }

    public String getAppStoreUrl() {
        return ChocolateInternal.appStoreUrl;
    }

    /**
     * Targeting as "key=value|" segments; LVDOAdUtil.buildRequestParams appends the rest.
     */
    String buildQueryParams() {
        StringBuilder params = new StringBuilder();
        if (age != null) params.append("age=").append(age).append('|');
        if (gender != null) params.append("gender=").append(gender).append('|');
        if (maritalStatus != null) params.append("marital=").append(maritalStatus).append('|');
        // Coordinates take precedence over geo, so geo is sent only without a Location; e.g. age
        // "30", gender "m" and a location at 1.5, 2.5 give "age=30|gender=m|lat=1.5|lon=2.5|", and
        // with nothing set the result is an empty string.
        if (location != null) {
            params.append("lat=").append(location.getLatitude()).append('|')
                    .append("lon=").append(location.getLongitude()).append('|');
        } else if (geo != null) {
            params.append("geo=").append(geo).append('|');
        }
        return params.toString();
    }
}
