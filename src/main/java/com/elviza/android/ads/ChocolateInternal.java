/*
 * Drives SDK initialization through one eagerly created singleton. init2 refreshes the GDPR status
 * and then calls initPostGdpr, which fetches the init config on a new thread. parseInitConfig
 * turns that JSON into partners grouped by partner name, and initMediators initializes one
 * mediator per group, fires the callback, registers a screen-on receiver and prefetches ads. The
 * caller's thread and the fetch thread share initState, retryCount, initStartTime and
 * partnersByName. Static helpers keep A/B tests, custom segment properties, session counts and
 * per-ad-unit cap and pacing state in the default SharedPreferences.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The private constructor means the static instance returned by getInstance is the only object, so
 * every init call updates the same state and callback.
 */
class ChocolateInternal {

    private static final String logTag = "ChocolateInternal";
    /**
     * parseInitConfig fills these from the AppSiteDetail object. Each one is null when its key is
     * absent, empty or the text null.
     */
    static String appDomain;
    static String appSiteDetail;
    static String appStoreUrl;
    static String category;
    static String requester;
    static String publisherDomain;
    static String appName;
    /**
     * The 12-second limit counts from initStartTime. fetchInitConfig checks it after the response
     * arrives, and getInitState uses it to turn a stuck initializing state into failed.
     */
    private static final long initTimeoutMs = 12000;
    /**
     * Thirty minutes. incrementSession2 counts a new session only when the last counted session
     * began longer ago than this.
     */
    private static final long sessionTimeoutMs = 1800000;

    private static final String initTimestampKey = "com.vdopia.ads.lw.INIT_TIMESTAMP";
    private static final String customSegmentPropsKey = "com.vdopia.ads.lw.CUSTOM_SEGMENT_PROPS";
    private static final String sessionCountKey = "com.vdopia.ads.lw.SESSION_COUNT";
    private static final String lastSessionKey = "com.vdopia.ads.lw.LAST_SESSION";
    /**
     * The full key is this prefix plus the caller's key, so each A/B test is its own preference
     * entry.
     */
    private static final String abTestKeyPrefix = "com.vdopia.ads.lw.AB_TEST_";
    /**
     * These are cap window lengths chosen by CapInterval. hour selects 3,600,000 ms and any other
     * interval selects the day length.
     */
    private static long hourMs = 3600000;
    private static long dayMs = 86400000;
    /**
     * Each suffix is appended to an ad unit key, giving three entries per unit: the window start
     * time, the impressions counted in that window, and the last impression time.
     */
    private static final String startTsSuffix = "_chocolate_start_ts";
    private static final String imprCountSuffix = "_chocolate_impr_count";
    private static final String lastTsSuffix = "_last_chocolate_ts";
    /**
     * This flag is static, so the screen-on receiver is registered at most once per process even
     * if init succeeds again. It is set before the attempt, so a failed registration is not tried
     * again.
     */
    private static boolean receiverRegistered;
    static boolean cacheByOrientation;

    /**
     * Partners grouped by partner name. fetchInitConfig replaces the whole map after each parse
     * that finishes in time.
     */
    private Map<String, List<Partner>> partnersByName;
    private InitState initState;
    /**
     * Counts the config fetches that ended in IOException. It goes back to 0 after a timely parse,
     * or once it reaches 2 and init is declared failed.
     */
    private int retryCount;
    /**
     * A null callback argument never clears a callback stored earlier, so later retries and
     * re-inits still report to it.
     */
    private InitCallback initCallback;
    private AdRequest adRequest;

    /**
     * The lifecycle runs not_initialized, then initializing when the fetch thread starts, then
     * initialized or failed. An IOException puts it back to not_initialized just before the retry.
     */
    enum InitState {
        not_initialized,
        initializing,
        initialized,
        failed
    }

    private ChocolateInternal() {
        initState = InitState.not_initialized;
        partnersByName = new HashMap<>(60);
    }

    private static ChocolateInternal instance = new ChocolateInternal();

    static ChocolateInternal getInstance() {
        return instance;
    }

    /**
     * Parses an ad_format value of the form TYPE|WIDTHxHEIGHT. For example, 18_ALU|728x90 sets
     * type 18_ALU and size 728x90. A value with no bar throws ArrayIndexOutOfBoundsException and a
     * non-numeric size throws NumberFormatException; parseInitConfig catches both for that entry
     * only.
     */
    private static void applyAdFormat(Partner partner, String fullAdFormat) {
        //18_ALU|728x90
        String[] strArrPartnerAdat = fullAdFormat.split("\\|");
        partner.setType(strArrPartnerAdat[0].trim());
        String adSize = strArrPartnerAdat[1];
        String[] strArrAdsizes = adSize.split("x");
        int width = 0;
        int height = 0;
        // If the size part has no x, or either number is 0, the implied size stays unset while the
        // type is still applied.
        if (strArrAdsizes.length > 1) {
            width = Integer.parseInt(strArrAdsizes[0]);
            height = Integer.parseInt(strArrAdsizes[1]);
            if (width != 0 && height != 0) {
                // On a tablet, a 320x50 banner is enlarged to 728x90 before being stored.
                if (width == 320 && height == 50 &&
                        LVDOAdUtil.isTablet(Chocolate.getAppContext())) {
                    width = 728;
                    height = 90;
                }
                partner.setImpliedSize(new AdSize(width, height));
            }
        }

        ChocolateLogger.i(logTag, "setAdUnitTypeAdSize. partnerName: " + partner.getPartnerName()
                + " adUnitType: " + partner.getType() +  " Size: " + partner.getImpliedSize());
    }

    /**
     * Matches each partner's type by substring across all groups, so a type that merely contains
     * the word counts. Any exception, such as a partner whose type is null, is logged and read as
     * no match.
     */
    private static boolean hasAdUnitType(Map<String, List<Partner>> partnersByName, String type) {
        try {

            for (String partnerName : partnersByName.keySet()) {
                List<Partner> partners = partnersByName.get(partnerName);
                if (partners != null) {
                    for (Partner partner : partners) {
                        if (partner.getType().contains(type)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Throwable t) {
            ChocolateLogger.e(logTag, "hasAdUnitType: " + t);
        }
        return false;
    }

    /**
     * Returns the stored request, or a new one built from the context that is not saved to the
     * field.
     */
    private AdRequest getOrCreateAdRequest(Context context) {
        AdRequest adRequest = this.adRequest != null ? this.adRequest : new AdRequest(context);
        return adRequest;
    }

    /**
     * An empty map marks init as done and fires the callback, without stamping the success time,
     * registering the receiver or prefetching.
     */
    private void initMediators(Context context, Map<String, List<Partner>> partnersByName) {
        if (partnersByName.size() == 0) {
            //it is ok sometimes
            ChocolateLogger.w(logTag, "No partners to initialize, but that's ok.");
            initState = InitState.initialized;
            if (initCallback != null) {
                initCallback.onSuccess();
            }
            return;
        }
        // Creates one mediator per partner name from the group's first partner and hands it the
        // whole list. A factory result of null skips the group. A throwing init is logged and the
        // remaining groups still run.
        for (String partnerName : partnersByName.keySet()) {
            List<Partner> partners = partnersByName.get(partnerName);
            if (partners != null && partners.size() > 0) {
                Mediator mediator = MediationPartnerFactoryUtil.createMediator(partners.get(0), context);
                if (mediator != null) {
                    try {
                        mediator.init(context, partners);
                    } catch (Throwable t) {
                        ChocolateLogger.e(logTag, "mediator.init failed: " + MediatorUtils.getPartnerName(mediator), t);
                    }
                }
            }
        }

        // Success is stamped, the state set and the callback fired once every mediator init call
        // has returned, whether or not those calls threw.
        markSuccessTimestamp(context);
        initState = InitState.initialized;
        if (initCallback != null) {
            initCallback.onSuccess();
        }

        if (!receiverRegistered) {
            receiverRegistered = true;
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_SCREEN_ON);
                context.getApplicationContext().registerReceiver(new ScreenStateReceiver(), filter);
            } catch (Throwable t) {
                ChocolateLogger.e(logTag, "failed to register receiver: ", t);
            }
        }


        // When both types exist, the interstitial prefetch starts only from the rewarded
        // prefetch's onFinished callback. With a single type, only that prefetch runs. With
        // neither, nothing is prefetched.
        if (ChocolateInternal.hasAdUnitType(partnersByName, "rewardvideo")
                && ChocolateInternal.hasAdUnitType(partnersByName, "interstitial")) {
            InternalRewardedAd.prefetch(context, getOrCreateAdRequest(context), null, new LVDORewardedAdListenerImpl() {
                @Override
                void onFinished() {
                    InternalInterstitialAd.prefetch(context, getOrCreateAdRequest(context), null);
                }
            });
        } else if (ChocolateInternal.hasAdUnitType(partnersByName, "rewardvideo")) {
            InternalRewardedAd.prefetch(context, getOrCreateAdRequest(context), null, new LVDORewardedAdListenerImpl());
        } else if (ChocolateInternal.hasAdUnitType(partnersByName, "interstitial")) {
            InternalInterstitialAd.prefetch(context, getOrCreateAdRequest(context), null);
        }
    }

    private long initStartTime;

    /**
     * Reads the state directly, without the timeout check that getInitState applies.
     */
    boolean isInitialized() {
        return initState == InitState.initialized;
    }

    /**
     * Re-initializes with the key saved by an earlier init, skipping the GDPR refresh. It passes a
     * null callback, so any stored callback is reused. When no key is stored, it only logs a
     * warning.
     */
    void initFromStoredApiKey(Context context) {
        final Context ctx = context;
        adRequest = adRequest == null ? new AdRequest(ctx) : adRequest;
        LVDOAdUtil.fetchApiKey(context, new LVDOAdUtil.ApiKeyCallback() {
            @Override
            public void onFoundApiKey(String appKey) {
                initPostGdpr(ctx, appKey, adRequest, null);
            }

            @Override
            public void onApiKeyNotFound() {
                ChocolateLogger.w(logTag, "onApiKeyNotFound");
            }
        });
    }

    boolean isInitializing() {
        return initState == InitState.initializing;
    }

    /**
     * Stores the context, callback, key and request first, so later retries reuse them. An empty
     * key is not saved. Only a GDPR tip version of 0 continues to initPostGdpr; any other value
     * leaves the state not_initialized and fires no callback.
     */
    void init2(final Context context, final String apiKey, AdRequest adRequest, InitCallback initCallback) {
        Chocolate.initAppContext(context);
        long appVersion = LVDOAdUtil.getAppVersionCode();
        ChocolateLogger.d(logTag, "init() app version code: " + appVersion);
        if (initCallback != null) {
            this.initCallback = initCallback;
        }
        if (!TextUtils.isEmpty(apiKey)) {
            LVDOAdUtil.saveApiKey(context, apiKey);
        }
        if (adRequest != null) {
            this.adRequest = adRequest;
        }

        GDPRUtil.refreshGdprStatus(context, new GDPRUtil.GDPRStatusListener() {
            @Override
            public void onGDPRStatus(int gdprTipVersion) {
                if (gdprTipVersion != 0) {
                    initState = InitState.not_initialized;
                } else {
                    initPostGdpr(context, apiKey, adRequest, initCallback);
                }
            }
        });
    }

    /**
     * Fetches are limited by retryCount. Example: the first fetch throws IOException and
     * retryCount becomes 1; the second throws and it becomes 2; the third call resets it to 0,
     * marks failed and reports onError without fetching. So at most two fetches run per cycle.
     */
    private void initPostGdpr(final Context context, final String apiKey, AdRequest adRequest, final InitCallback initCallback) {
        ChocolateLogger.d(logTag, "initPostGDPR");
        Chocolate.initAppContext(context);
        if (initCallback != null) {
            this.initCallback = initCallback;
        }
        LVDOAdUtil.saveApiKey(context, apiKey);
        if (adRequest != null) {
            this.adRequest = adRequest;
        }
        if (retryCount >= 2) {
            this.retryCount = 0;
            this.initState = InitState.failed;
            if (this.initCallback != null) {
                this.initCallback.onError("init failed. please try again.");
            }
            return;
        }

        // A call made while a fetch is running returns without starting another. The IOException
        // path sets not_initialized before recursing so that its own retry passes this check.
        if (initState == InitState.initializing) {
            ChocolateLogger.w(logTag, "init alreadying initializing: " + apiKey);
            return;
        }

        initState = InitState.initializing;
        (new Thread() {
            @Override
            public void run() {
                initStartTime = System.currentTimeMillis();
                try {
                    ChocolateLogger.d(logTag, "getInitConfig() retryCount: " + retryCount);
                    fetchInitConfig(context, apiKey);
                } catch (IOException ioe) {
                    retryCount++;
                    initState = InitState.not_initialized;
                    //recurse the method to retry
                    initPostGdpr(context, apiKey, adRequest, ChocolateInternal.this.initCallback);
                } catch (Throwable e) {
                    ChocolateLogger.e(logTag, "Chocolate.init() failed", e);
                    initState = InitState.failed;
                    LVDOAdUtil.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (initCallback != null) {
                                initCallback.onError("init failed. please try again.");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Runs on the fetch thread. An IOException from the fetch propagates to initPostGdpr, which
     * retries. Example: a response at 13,000 ms exceeds 12,000, so init fails and the existing
     * partners are kept even though the config arrived.
     */
    private void fetchInitConfig(Context context, String apiKey) throws Exception {
        String initConfigJson = new CachedHttpMessage(context, apiKey, buildInitConfigUrl(apiKey)).getString();
        long initCompletedTime = System.currentTimeMillis();
        long initTimeTaken = initCompletedTime - initStartTime;
        if (initTimeTaken > initTimeoutMs) {
            ChocolateLogger.e(logTag, "Chocolate.init() timed out: " + initTimeTaken);
            initState = InitState.failed;
            if (initCallback != null) {
                initCallback.onError("init failed. please try again.");
            }
            return;
        }

        Map<String, List<Partner>> partnersByName = parseInitConfig(initConfigJson);
        this.partnersByName = partnersByName;
        retryCount = 0;
        initMediators(context, partnersByName);
    }

    /**
     * Returns the field itself, so callers see whichever map the latest parse stored.
     */
    Map<String, List<Partner>> getPartners() {
        return partnersByName;
    }

    /**
     * Applies the timeout lazily. If the state is still initializing 15,000 ms after
     * initStartTime, it becomes failed here and failed is returned; other states are returned
     * unchanged.
     */
    InitState getInitState() {
        long initCompletedTime = System.currentTimeMillis();
        long initTimeTaken = initCompletedTime - initStartTime;
        if (initTimeTaken > initTimeoutMs && initState == InitState.initializing) {
            initState = InitState.failed;
        }

        return initState;
    }

    /**
     * The API key is inserted as a path segment exactly as given, followed by a fixed SDK version
     * segment.
     */
    static String buildInitConfigUrl(String apiKey) {
        String initUrl = "https://serve.adserver.example/adserver/ssp/getinitconfig/" + apiKey + "/4.2.0";
        return initUrl;
    }

    /**
     * Returns null for a null object or key, a missing key, an empty value, or a value that reads
     * null in any letter case with surrounding spaces, such as " NULL ". Any other value is
     * returned untrimmed.
     */
    private static String optNonNullString(JSONObject json, String key) {
        if (json != null && key != null) {
            String value = json.optString(key, null);
            if (!TextUtils.isEmpty(value)) {
                if (value.trim().toLowerCase().equals("null")) {
                    return null;
                }
            } else {
                return null;
            }
            return value;
        }
        return null;
    }

    /**
     * Only malformed top-level JSON makes this throw. Metadata keys are read first; then every
     * top-level key is tried as a partner entry. Keys whose values are not objects fail and are
     * logged for that key alone, and objects without partner_name, such as AppSiteDetail, are
     * skipped.
     */
    static Map<String, List<Partner>> parseInitConfig(String initConfig) throws Exception {
        JSONObject partnerNamesByAdId = new JSONObject(initConfig);

        try {
            //iab us privacy consider for California
            if (partnerNamesByAdId.has("StateCode") && partnerNamesByAdId.has("CountryCode")) {
                String countryCode = partnerNamesByAdId.getString("CountryCode").toUpperCase();
                String stateCode = partnerNamesByAdId.getString("StateCode").toUpperCase();
                if (countryCode.equals("US") && stateCode.equals("CA")) {
                    LVDOAdUtil.runInBackground(new Runnable() {
                        @Override
                        public void run() {
                            iabUsPrivacyString = PreferenceManager.getDefaultSharedPreferences(Chocolate.getAppContext())
                                    .getString("IABUSPrivacy_String", "1NNN");
                        }
                    });
                }
            }

            // Each field is overwritten, with null where the value is unusable. If AppSiteDetail
            // is absent, the values from the previous parse remain.
            if (partnerNamesByAdId.has("AppSiteDetail")) {
                JSONObject appSiteDetailObj = partnerNamesByAdId.getJSONObject("AppSiteDetail");
                appDomain = optNonNullString(appSiteDetailObj, "AppDomain");
                appName = optNonNullString(appSiteDetailObj, "AppName");
                appSiteDetail = optNonNullString(appSiteDetailObj, "AppSiteDetail");
                appStoreUrl = optNonNullString(appSiteDetailObj, "AppStoreUrl");
                category = optNonNullString(appSiteDetailObj, "Category");
                publisherDomain = optNonNullString(appSiteDetailObj, "PublisherDomain");
                requester = optNonNullString(appSiteDetailObj, "Requester");
            }
        } catch (Exception e) {
            // A failure in the metadata block is logged and does not stop partner parsing.
            ChocolateLogger.e(logTag, "parseInitConfig: " + e);
        }

        Map<String, List<Partner>> partnersByName = new HashMap<>();
        Iterator<String> itPartnerIds = partnerNamesByAdId.keys();
        while (itPartnerIds.hasNext()) {
            try {
                String partnerId = itPartnerIds.next();
                JSONObject entryJson = partnerNamesByAdId.getJSONObject(partnerId);
                // Entries without partner_name, and entries naming the CHOCOLATE partner, get no
                // mediator.
                if (!entryJson.has("partner_name")
                        || entryJson.getString("partner_name").equals(LVDOConstants.PARTNER.CHOCOLATE.toString())) {
                    continue;
                }
                Partner partner = PartnerUtil.createPartner(entryJson);
                applyAdFormat(partner, entryJson.getString("ad_format"));
                List<Partner> partners;
                // Entries that share a partner name end up in one list in iteration order.
                // initMediators uses that list's first element to choose the mediator.
                if (partnersByName.containsKey(partner.getPartnerName())) {
                    partners = partnersByName.get(partner.getPartnerName());
                    partners.add(partner);
                } else {
                    partners = new ArrayList<>(64);
                    partners.add(partner);
                    partnersByName.put(partner.getPartnerName(), partners);
                }
            } catch (Exception e) {
                // A bad entry, such as a malformed ad_format, drops only that partner; the loop
                // continues with the next key.
                ChocolateLogger.e(logTag, "parseInitConfig: ", e);
            }
        }

        return partnersByName;
    }

    /**
     * Returns null when no entry is stored or the stored text fails to parse. The failure is
     * logged.
     */
    static JSONObject getAbTest(Context context, String key) {
        try {
            String abTestJson = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(abTestKeyPrefix + key, null);

            if (abTestJson == null) return null;

            JSONObject ab = new JSONObject(abTestJson);
            return ab;
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "getABTest() failed", e);
        }
        return null;
    }

    /**
     * A null object is ignored. An object whose action is clear removes the entry; any other
     * object replaces it with its JSON text.
     */
    static void setAbTest(Context context, String key, JSONObject json) {
        if (json == null) return;

        try {
            if (json.optString("action", "").equals("clear")) {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .remove(abTestKeyPrefix + key)
                        .apply();
            } else {
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putString(abTestKeyPrefix + key, json.toString())
                        .apply();
            }
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "setABTest() failed", e);
        }
    }

    /**
     * Reads, edits and rewrites the single JSON object holding all properties. It writes even when
     * the key was absent, so with nothing stored an empty object is saved.
     */
    static void deleteCustomSegmentProperty2(Context context, String key) {
        try {
            if (TextUtils.isEmpty(key)) return;

            String propsJsonStr = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(customSegmentPropsKey, null);

            JSONObject props = propsJsonStr != null ? new JSONObject(propsJsonStr) : new JSONObject();
            if (props.has(key)) {
                props.remove(key);
            }

            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(customSegmentPropsKey, props.toString())
                    .apply();
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "deleteCustomSegmentProperty() failed", e);
        }
    }

    /**
     * Removes the whole JSON entry, so the getters return null afterwards.
     */
    static void deleteAllCustomSegmentProperties2(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .remove(customSegmentPropsKey)
                    .apply();
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "deleteAllCustomSegmentProperties() failed", e);
        }
    }

    /**
     * A null value removes an existing key. Any other value is added or replaces the old one, and
     * the full object is written back with apply.
     */
    static void setCustomSegmentProperty2(Context context, String key, String value) {
        try {
            if (TextUtils.isEmpty(key)) return;

            String propsJsonStr = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(customSegmentPropsKey, null);

            JSONObject props = propsJsonStr != null ? new JSONObject(propsJsonStr) : new JSONObject();
            if (props.has(key) && value == null) {
                props.remove(key);
            } else {
                props.put(key, value);
            }

            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(customSegmentPropsKey, props.toString())
                    .apply();
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "setCustomSegmentProperty() failed", e);
        }
    }

    /**
     * Returns null when nothing is stored, when the key is missing, or when the stored text fails
     * to parse.
     */
    static String getCustomSegmentProperty2(Context context, String key) {
        try {
            String propsJsonStr = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(customSegmentPropsKey, null);

            if (propsJsonStr == null) return null;

            JSONObject props = new JSONObject(propsJsonStr);
            return props.optString(key, null);
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "getCustomSegmentProperty() failed", e);
        }
        return null;
    }

    /**
     * Returns a newly parsed copy, so changes to it are not saved unless passed back through the
     * setters.
     */
    static JSONObject getAllCustomSegmentProperties2(Context context) {
        try {
            String propsJsonStr = PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(customSegmentPropsKey, null);

            if (propsJsonStr == null) return null;

            JSONObject props = new JSONObject(propsJsonStr);
            return props;
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "getAllCustomSegmentProperties() failed", e);
        }
        return null;
    }

    /**
     * The last-session time is updated only when a session is counted, so it marks the start of
     * the current session, not the last activity. Example: with the last session at 0 and now at
     * 1,000,000 ms, nothing changes; at 1,800,001 ms the count goes up by one. The first call
     * counts, because the default is 0.
     */
    static void incrementSession2(Context context) {
        try {
            long lastSession = PreferenceManager.getDefaultSharedPreferences(context)
                    .getLong(lastSessionKey, 0);

            if (System.currentTimeMillis() - lastSession > sessionTimeoutMs) {
                int sessionCount = PreferenceManager.getDefaultSharedPreferences(context)
                        .getInt(sessionCountKey, 0);

                PreferenceManager.getDefaultSharedPreferences(context).edit()
                        .putInt(sessionCountKey, ++sessionCount)
                        .putLong(lastSessionKey, System.currentTimeMillis())
                        .apply();
            }
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "incrementSession() failed", e);
        }
    }

    /**
     * Returns 1 when incrementSession2 has never stored a count, and also when reading fails.
     */
    static int getSessionCount(Context context) {
        try {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(sessionCountKey, 1);
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "incrementSession() failed", e);
        }
        return 1;
    }

    /**
     * Written only when mediators were actually initialized; the empty-partner path skips it.
     */
    private void markSuccessTimestamp(Context context) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putLong(initTimestampKey, System.currentTimeMillis())
                    .apply();
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "markSuccessTimestamp() failed", e);
        }
    }

    /**
     * Returns the stored count as is, without checking whether its cap window has expired. It is 0
     * for a unit that has never shown an ad.
     */
    static int getImpressionCount(Context context, String adUnitKey) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(adUnitKey + imprCountSuffix, 0);
    }

    /**
     * Returns null when the ad may show, otherwise the reason, checked in order: local block, cap,
     * pacing. An expired window never blocks; recordImpression2 starts a new one. Example: pacing
     * 5 gives 300,000 ms, and a last impression 200,000 ms ago returns BLKED_PACING. Errors are
     * logged and the ad is allowed.
     */
    static LVDOConstants.LVDOAdStatus checkAdBlock(Context context, String adUnitKey, MediationResponse.CapInterval interval, int cap, int pacing, boolean allowViaLocalAdConfig) {
        if (allowViaLocalAdConfig == false) {
            //perma-block
            return LVDOConstants.LVDOAdStatus.BLKED_AD_CONTROL;
        }

        try {
            //check caps
            if (interval != null && cap > 0) {
                long intervalMs = interval == MediationResponse.CapInterval.hour ? hourMs : dayMs;
                long startTs = PreferenceManager.getDefaultSharedPreferences(context).getLong(adUnitKey + startTsSuffix, 0);

                //check if we are within the interval window
                if (startTs > 0 && System.currentTimeMillis() - startTs < intervalMs) {
                    int count = PreferenceManager.getDefaultSharedPreferences(context).getInt(adUnitKey + imprCountSuffix, 0);
                    if (count >= cap) {
                        return LVDOConstants.LVDOAdStatus.BLKED_CAP;
                    }
                }
            }

            if (pacing > 0) {
                long lastTs = PreferenceManager.getDefaultSharedPreferences(context).getLong(adUnitKey + lastTsSuffix, 0);
                // With no impression recorded, lastTs is 0, so the difference is the whole clock
                // and pacing never blocks.
                if (System.currentTimeMillis() - lastTs < pacing * 1000 * 60L) {
                    return LVDOConstants.LVDOAdStatus.BLKED_PACING;
                }
            }
        } catch (Throwable t) {
            ChocolateLogger.e(logTag, "shouldSkipAd() failed", t);
        }

        return null;
    }

    /**
     * The first impression, or one after the window has expired, opens a new window at now with
     * count 1. Inside the window the count goes up by one. Example: an hourly window started 40
     * minutes ago with count 2 becomes 3. With cap 3, checkAdBlock then blocks until the hour
     * ends.
     */
    static void recordImpression2(Context context, String adUnitKey, MediationResponse.CapInterval interval, int cap) {
        try {
            long ts = System.currentTimeMillis();
            if (interval != null && cap > 0) {
                long intervalMs = interval == MediationResponse.CapInterval.hour ? hourMs : dayMs;
                long startTs = PreferenceManager.getDefaultSharedPreferences(context).getLong(adUnitKey + startTsSuffix, 0);
                if (startTs <= 0) {
                    //initial value for first launch
                    PreferenceManager.getDefaultSharedPreferences(context).edit()
                            .putLong(adUnitKey + startTsSuffix, ts)
                            .putInt(adUnitKey + imprCountSuffix, 1) //first impression
                            .apply();
                } else {
                    //check if we are within the interval window
                    if (ts - startTs < intervalMs) {
                        int count = PreferenceManager.getDefaultSharedPreferences(context).getInt(adUnitKey + imprCountSuffix, 0);
                        count++;
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putInt(adUnitKey + imprCountSuffix, count)
                                .apply();
                    } else {
                        //reset count and start timestamp
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putLong(adUnitKey + startTsSuffix, ts)
                                .putInt(adUnitKey + imprCountSuffix, 1) //first impression
                                .apply();
                    }
                }
            }

            // The last impression time is saved even without a cap, because checkAdBlock reads it
            // for pacing.
            PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putLong(adUnitKey + lastTsSuffix, ts)
                    .apply();
        } catch (Throwable t) {
            ChocolateLogger.e(logTag, "recordImpression() failed", t);
        }
    }

    static boolean iabGdprStatus;
    static boolean iabCaOptout = false;
    /**
     * parseInitConfig replaces this in the background only for California users; otherwise it
     * keeps its initial value.
     */
    static String iabUsPrivacyString = "1---";

    /**
     * Removes all three per-unit entries, so the next checkAdBlock finds neither a cap window nor
     * a pacing timestamp and only the local block can stop the ad.
     */
    static void clearCapState(Context context, String adUnitKey) {
        //reset count and timestamps
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(adUnitKey + imprCountSuffix)
                .remove(adUnitKey + lastTsSuffix)
                .remove(adUnitKey + startTsSuffix)
                .apply();
    }
}
