/*
 * Works out whether GDPR rules apply to this device and what consent has been given, and keeps the
 * answer as an integer status. refreshGdprStatus registers a SharedPreferences listener for TCF
 * keys and then runs checkGdpr. checkGdpr decides the status on a background task and passes it
 * through onGdprStatusUpdated and storeGdprStatus to the caller's listener and to preferences;
 * requestGdprStatus only reads that stored status back. Later TCF changes go through
 * checkGdprDelayed, which reruns checkGdpr after a timer and may start SDK initialization.
 * Separately, isGdpr and getGdprConsentString read IAB or legacy keys through static caches that
 * setGdpr clears, and getGdprUrlParams turns their results into query parameters.
 */
package com.elviza.android.ads;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
final class GDPRUtil {

    /**
     * Receives the integer status; checkGdpr produces values 0 to 5, and 0 is the value the
     * delayed check treats as allowing initialization.
     */
    interface GDPRStatusListener {
        void onGDPRStatus(int status);
    }

    private static final String logTag = "GDPRUtil";

    /**
     * Preference key under which storeGdprStatus saves the last status and requestGdprStatus reads
     * it back.
     */
    private static final String gdprStatusKey = "com.elviza.ads.local.GDPR_STATUS";

    // cached result of isGdpr(); null until first read
    private static Boolean subjectToGdprCache = null;

    // cached consent string; "cannot_be_this" marks a value that has not been read yet
    private static String consentStringCache = "cannot_be_this";

    /**
     * Keys read by isGdpr and getGdprConsentString; this first pair is checked before the legacy
     * pair, which is what setGdpr writes.
     */
    private static final String subjectToGdprKey = "IABConsent_SubjectToGDPR";
    private static final String consentStringKey = "IABConsent_ConsentString";
    private static final String legacyGdprApplicableKey = "com.vdopia.ads.lw.GDPRApplicable";
    private static final String legacyConsentStringKey = "com.vdopia.ads.lw.IABConsentString";

    /**
     * TCF keys consulted by checkGdpr; any preference change whose key starts with "IABTCF"
     * triggers a delayed recheck.
     */
    private static final String tcfGdprAppliesKey = "IABTCF_gdprApplies";
    private static final String tcfPurposeOneTreatmentKey = "IABTCF_PurposeOneTreatment";
    private static final String tcfVendorConsentsKey = "IABTCF_VendorConsents";
    private static final String tcfPurposeConsentsKey = "IABTCF_PurposeConsents";
    private static final String tcfPurposeLegitimateInterestsKey = "IABTCF_PurposeLegitimateInterests";

    /**
     * Codes are matched exactly and case-sensitively against locale or fetched codes, so an empty
     * or lowercase code never matches.
     */
    private static Set<String> gdprCountryCodes = new HashSet<>(29);
    //GB, DE, EL, PL, FR, IT, ES, RO, SE, BG, NL, GR, HR, IE, CZ, AT, HU, FI, DK, BE, PT, MT, CY, LT, SK, SI, EE, LV, LU
    static {
        gdprCountryCodes.add("GB");
        gdprCountryCodes.add("DE");
        gdprCountryCodes.add("EL");
        gdprCountryCodes.add("PL");
        gdprCountryCodes.add("FR");
        gdprCountryCodes.add("IT");
        gdprCountryCodes.add("ES");
        gdprCountryCodes.add("RO");
        gdprCountryCodes.add("SE");
        gdprCountryCodes.add("BG");
        gdprCountryCodes.add("NL");
        gdprCountryCodes.add("GR");
        gdprCountryCodes.add("HR");
        gdprCountryCodes.add("IE");
        gdprCountryCodes.add("CZ");
        gdprCountryCodes.add("AT");
        gdprCountryCodes.add("HU");
        gdprCountryCodes.add("FI");
        gdprCountryCodes.add("DK");
        gdprCountryCodes.add("BE");
        gdprCountryCodes.add("PT");
        gdprCountryCodes.add("MT");
        gdprCountryCodes.add("CY");
        gdprCountryCodes.add("LT");
        gdprCountryCodes.add("SK");
        gdprCountryCodes.add("SI");
        gdprCountryCodes.add("EE");
        gdprCountryCodes.add("LV");
        gdprCountryCodes.add("LU");
    }

    /**
     * Last status delivered to a listener; null until the first request or check completes.
     */
    private static Integer gdprStatus;

    /**
     * Held in a static field because SharedPreferences keeps registered listeners only by weak
     * reference, so without this the listener could be collected and stop firing.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener tcfPreferenceListener;

    // position of this SDK's vendor in the IABTCF_VendorConsents string
    private static final int ownVendorIndex = 849;

    /**
     * Non-null while a delayed check is pending or its status callback has not yet run;
     * checkGdprDelayed uses it to drop further triggers.
     */
    private static CountDownTimer delayedCheckTimer;

    private GDPRUtil() {};

    /**
     * Reads back the status that storeGdprStatus last saved, off the main thread, without
     * recomputing it; before any check has stored one, the listener gets 0.
     */
    static void requestGdprStatus(final Context context, final GDPRStatusListener listener) {
        // pre-fetch google play ad id
        LVDOAdUtil.fetchGooglePlayAdId(context);

        new AsyncTask<Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return getIntPreference(context, gdprStatusKey, 0);
            }
            @Override
            protected void onPostExecute(Integer status) {
                gdprStatus = status;
                listener.onGDPRStatus(gdprStatus);
            }
        }.execute();
    }
    
    /**
     * Registration comes first so that TCF changes made during or after the check schedule a
     * recheck.
     */
    static void refreshGdprStatus(final Context context, final GDPRStatusListener listener) {
        registerTcfListeners(context);

        checkGdpr(context, listener);
    }
    
    static String getGdprConsentString(Context context) {
        // "cannot_be_this" is the unread sentinel; a cached null means an earlier read found no
        // string, and it is returned without touching preferences again.
        String consentString = consentStringCache;
        if (consentString == null || !consentString.equals("cannot_be_this"))
            return consentStringCache;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The IAB key wins over the legacy key; if getString throws, for example because the key
        // holds a non-string value, the error is logged and the legacy key is tried.
        if (preferences.contains(consentStringKey)) {
            try {
                return consentStringCache = preferences.getString(consentStringKey, null);
            } catch (Exception e) {
                ChocolateLogger.e(logTag, "getGDPRConsentString() failed(a), but continue: " + e);
            }
        }
        if (preferences.contains(legacyConsentStringKey)) {
            try {
                return consentStringCache = preferences.getString(legacyConsentStringKey, null);
            } catch (Exception e) {
                ChocolateLogger.e(logTag, "getGDPRConsentString() failed(b), but continue: " + e);
            }
        }

        // Caching null stops later calls from rereading preferences until setGdpr restores the
        // sentinel.
        return consentStringCache = null;
    }

    /**
     * Builds a suffix for a request URL. For example, GDPR applying with consent "abc" gives
     * "&gdpr=1&consent=abc", no stored consent gives "&gdpr=1", and not applying gives "&gdpr=0";
     * any exception leaves the empty string.
     */
    static String getGdprUrlParams(Context context) {
        String strGDPR = "";
        try {
            if (isGdpr(context)) {
                if (getGdprConsentString(context) != null) {
                    strGDPR = "&gdpr=1&consent=" + getGdprConsentString(context);
                } else {
                    strGDPR = "&gdpr=1";
                }
            } else {
                strGDPR = "&gdpr=0";
            }
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "getGDPRUrlParams() failed", e);
        }
        return strGDPR;
    }

    static boolean isGdpr(Context context) {
        Boolean isGdpr = subjectToGdprCache;
        if (isGdpr != null)
            return isGdpr;

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Order is IAB string key, then legacy boolean key, then device locale; each result,
        // including a locale-based false, stays cached until setGdpr clears it.
        if (preferences.contains(subjectToGdprKey)) {
            try {
                // Concatenating with "" turns a null value into "null", so only a value that trims
                // to "1", such as " 1", counts as subject to GDPR.
                return subjectToGdprCache = ("" + preferences.getString(subjectToGdprKey, null)).trim().equals("1");
            } catch (Exception e) {
                ChocolateLogger.e(logTag, "isGDPR() failed(a), but continue: " + e);
            }
        }
        if (preferences.contains(legacyGdprApplicableKey)) {
            try {
                return subjectToGdprCache = preferences.getBoolean(legacyGdprApplicableKey, false);
            } catch (Exception e) {
                ChocolateLogger.e(logTag, "isGDPR() failed(b), but continue: " + e);
            }
        }

        return subjectToGdprCache = isGdprRegion(context);
    }

    // TCF functions

    // used to see which preferences are changing
    private static void logPreferenceChange(SharedPreferences sharedPreferences, String key) {
        // The two flag keys are logged as ints, with -1 when absent; the three consent keys are
        // logged as strings, with "removed" when absent; other TCF keys are not logged.
        if (key.equals(tcfGdprAppliesKey) || key.equals(tcfPurposeOneTreatmentKey)) {
            ChocolateLogger.i(logTag,
                    "onSharedPreferenceChanged. key: " + key + " value: " + (sharedPreferences.getInt(key, -1)));
        } else if (key.equals(tcfPurposeConsentsKey) || key.equals(tcfPurposeLegitimateInterestsKey) || key.equals(tcfVendorConsentsKey)) {
            ChocolateLogger.i(logTag,
                    "onSharedPreferenceChanged. key: " + key + " value: " + (sharedPreferences.getString(key, "removed")));
        }
    }

    private static synchronized void checkGdprDelayed(final Context context, String key) {
        ChocolateLogger.i(logTag, "checkGDPRDelayed. onGDPRStatus: " + gdprStatus + " key changed: " + key);

        // A burst of TCF changes arrives as several callbacks; only the first schedules a check,
        // and later ones are dropped until the status callback resets the field.
        if (delayedCheckTimer != null) {
            ChocolateLogger.i(logTag, "checkGDPRDelayed. already active.");
            return;
        }

        // Runs the check once after 2000 ms; the ticks do nothing.
        delayedCheckTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                checkGdpr(context, new GDPRUtil.GDPRStatusListener() {
                    @Override
                    public void onGDPRStatus(int status) {
                        ChocolateLogger.i(logTag, "checkGDPRDelayed. onGDPRStatus: " + status);
                        // Initialization from the stored API key starts only for status 0 while
                        // the SDK is uninitialized or its init failed; other outcomes just refresh
                        // the stored status.
                        if (status == 0 && (ChocolateInternal.getInstance().getInitState() == ChocolateInternal.InitState.not_initialized || ChocolateInternal.getInstance().getInitState() == ChocolateInternal.InitState.failed)) {
                            ChocolateLogger.i(logTag, "checkGDPRDelayed. initPostGDPR");
                            ChocolateInternal.getInstance().initFromStoredApiKey(context);
                        }
                        // Cleared only after checkGdpr delivers a status, so a new trigger is
                        // accepted only once this check has finished.
                        delayedCheckTimer = null;
                    }
                });
            }
        };
        delayedCheckTimer.start();
    }

    /**
     * Makes a blocking HTTP request, so it runs inside checkGdpr's background task. A reply
     * without "countryCode" gives "", and any failure falls back to the device locale and then to
     * "".
     */
    private static String fetchCountryCode(Context context) {
        String countryCode;
        try {
            HttpMessage httpmessage = new HttpMessage("https://geo.example/location/");
            countryCode = new JSONObject(httpmessage.getString()).optString("countryCode");
        } catch (Exception e) {
            ChocolateLogger.e(logTag, "Failed to fetch country code." +
                    "  Use device locale.  Error: " + e.getMessage());

            try {
                countryCode = (Build.VERSION.SDK_INT >= 24 ?
                        context.getResources().getConfiguration().getLocales().get(0).getCountry() :
                        context.getResources().getConfiguration().locale.getCountry());
            } catch (Exception fallback) {
                ChocolateLogger.e(logTag, "Failed to fetch country code from resources.  Error: " + e.getMessage());
                countryCode = "";
            }
        }
        return countryCode;
    }

    private static boolean hasPurposeConsent(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String purposeConsents = preferences.getString(tcfPurposeConsentsKey, null);
        // An empty or absent string counts as no consent; otherwise only the first character is
        // checked, which in the TCF bit string is purpose 1.
        if (purposeConsents == null || purposeConsents.length() <= 0) {
            ChocolateLogger.w(logTag, "Insufficient " + tcfPurposeConsentsKey + ": " + purposeConsents);
            return false;
        }
        ChocolateLogger.w(logTag, tcfPurposeConsentsKey + ": " + purposeConsents);
        return (purposeConsents.charAt(0) == '1');
    }

    private static boolean hasOwnVendorConsent(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String vendorConsents = preferences.getString(tcfVendorConsentsKey, null);
        // The string needs more than ownVendorIndex characters, so with index 849 it must be at
        // least 850 long and hold '1' at that position.
        if (vendorConsents == null || vendorConsents.length() <= ownVendorIndex || vendorConsents.charAt(ownVendorIndex) != '1') {
            ChocolateLogger.w(logTag, "Insufficient " + tcfVendorConsentsKey + ": " + vendorConsents);
            return false;
        }
        ChocolateLogger.w(logTag, tcfVendorConsentsKey + " acme vendor is allowed");
        return true;
    }

    private static boolean hasPreference(Context context, String key) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean has = preferences.contains(key);
        ChocolateLogger.i(logTag, "preference: " + key + " exists: " + has);
        return has;
    }

    private static boolean hasLegitimateInterests(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String legitimateInterests = preferences.getString(tcfPurposeLegitimateInterestsKey, null);
        // Needs at least 10 characters and checks the tenth (index 9); shorter or absent strings
        // count as no legitimate interest.
        if (legitimateInterests == null || legitimateInterests.length() <= 9) {
            ChocolateLogger.w(logTag, "Insufficient " + tcfPurposeLegitimateInterestsKey + ": " + legitimateInterests);
            return false;
        }
        ChocolateLogger.w(logTag, tcfPurposeLegitimateInterestsKey + ": " + legitimateInterests);
        return (legitimateInterests.charAt(9) == '1');
    }

    /**
     * Uses the first locale on API 24 and later, and the single configuration locale before that;
     * any failure counts as outside the region.
     */
    private static boolean isGdprRegion(Context context) {
        try {
            String countryCode = (Build.VERSION.SDK_INT >= 24 ?
                    context.getResources().getConfiguration().getLocales().get(0).getCountry() :
                    context.getResources().getConfiguration().locale.getCountry());
            return gdprCountryCodes.contains(countryCode);

        } catch (Exception e) {
            ChocolateLogger.e(logTag, "isGDPRRegion() failed", e);
            return false;
        }
    }

    /**
     * The background task returns 0 when TCF says GDPR does not apply or all checks pass, 2 when
     * purpose one treatment is set, 3 without own vendor consent, 4 without purpose consent and 5
     * without the legitimate-interest bit; without TCF keys it returns 1 for a listed country and
     * 0 otherwise.
     */
    private static void checkGdpr(final Context context, final GDPRStatusListener listener) {
        // pre-fetch google play ad id
        LVDOAdUtil.fetchGooglePlayAdId(context);

        new AsyncTask<Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                if (hasPreference(context, tcfGdprAppliesKey)) { // IABTCF
                    int applies = getIntPreference(context, tcfGdprAppliesKey, 0);
                    ChocolateLogger.i(logTag, "checkGDPR. " + tcfGdprAppliesKey + ": " + applies);
                    if (applies == 0) {
                        return 0;
                    }
                    // An absent treatment key defaults to 1, so gdprApplies 1 with no treatment
                    // value returns 2 before any consent string is read.
                    int purposeOne = getIntPreference(context, tcfPurposeOneTreatmentKey, 1);
                    ChocolateLogger.i(logTag, "checkGDPR. " + tcfPurposeOneTreatmentKey + ": " + purposeOne);
                    if (purposeOne == 1) {
                        return 2;
                    }

                    // Checks run in this order and stop at the first failure, e.g. vendor bit '1'
                    // with purpose string "0..." returns 4 without reading legitimate interests.
                    boolean hasVendor = hasOwnVendorConsent(context);
                    if (hasVendor) {
                        if (hasPurposeConsent(context)) {
                            if (hasLegitimateInterests(context)) {
                                // good
                                return 0;
                            } else {
                                // reject
                                return 5;
                            }
                        } else {
                            // reject
                            return 4;
                        }
                    } else {
                        // reject
                        return 3;
                    }
                } else {
                    // pre TCF
                    String countryCode = fetchCountryCode(context);
                    // Example: a fetched "DE" yields 1, and an empty code from a failed lookup
                    // yields 0.
                    return gdprCountryCodes.contains(countryCode) ? 1 : 0;
                }
            }
            @Override
            protected void onPostExecute(Integer status) {
                onGdprStatusUpdated(context, status, listener);
            }
        }.execute();
    }

    /**
     * The consent string is written only when GDPR applies; a false call leaves any earlier string
     * in place. The values cached by isGdpr and getGdprConsentString are cleared so that the next
     * read sees the new values.
     */
    static void setGdpr(Context context, boolean isGdpr, String consentToken) {
        try {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit()
                    .putBoolean(legacyGdprApplicableKey, isGdpr)
                    .apply();
            if (isGdpr) {
                PreferenceManager.getDefaultSharedPreferences(context)
                        .edit()
                        .putString(legacyConsentStringKey, consentToken)
                        .apply();
            }

        } catch (Exception e) {
            ChocolateLogger.e(logTag, "setGDPR failed.  context: " + context + " iabConstentString: " + consentToken, e);
        }
        // The caches are reset even when the write failed, so the next read goes back to
        // preferences.
        subjectToGdprCache = null;
        consentStringCache = "cannot_be_this";
    }

    private static void onGdprStatusUpdated(Context context, int status, GDPRStatusListener listener) {
        ChocolateLogger.i(logTag, "gdpr status updated: " + status);
        storeGdprStatus(context, status, listener);
    }

    /**
     * A missing key yields defaultValue; checkGdpr relies on this for the treatment default of 1
     * and the applies default of 0.
     */
    private static int getIntPreference(final Context context, String key, int defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defaultValue);
    }

    private static void registerTcfListeners(final Context context) {
        ChocolateLogger.i(logTag, "registerTCFListeners");

        // unregister old
        if (tcfPreferenceListener != null) {
            // Removing the previous listener keeps repeated refreshes from leaving several
            // listeners, each scheduling its own check.
            PreferenceManager.getDefaultSharedPreferences(context).unregisterOnSharedPreferenceChangeListener(tcfPreferenceListener);
        }

        // register for update
        tcfPreferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
            @Override
            public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                // The key can be null, so it is tested before startsWith; non-TCF keys are
                // ignored.
                if (key != null && key.startsWith("IABTCF")) {
                    // only called for tcf
                    logPreferenceChange(sharedPreferences, key);
                    checkGdprDelayed(context, key);
                }
            }
        };
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(tcfPreferenceListener);
    }

    /**
     * Keeps the status in memory and persists it so that requestGdprStatus can return it without
     * rerunning the check.
     */
    private static void storeGdprStatus(Context context, int status, GDPRStatusListener listener) {
        gdprStatus = status;
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt(gdprStatusKey, gdprStatus)
                .apply();
        listener.onGDPRStatus(gdprStatus);

        // Only nonzero statuses are passed on to TrackingHelper.
        if (status != 0) {
            TrackingHelper.saveGdprStatus(context, status);
        }
    }
}
