// Stand-in for the Google Consent SDK (com.google.ads.consent), not the real library: not served.
package com.google.ads.consent;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stand-in for the Google Consent SDK (com.google.ads.consent), not the real library: it has only
 * what the ads SDK calls. Whether the user is in the EEA comes from the IAB TCF value a consent
 * tool saved (IABTCF_gdprApplies), and the status is kept in SharedPreferences.
 */
public class ConsentInformation {
    private static final String statusKey = "com.google.ads.consent.CONSENT_STATUS";
    private static ConsentInformation instance;

    private final SharedPreferences preferences;

    private ConsentInformation(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation(context);
        }
        return instance;
    }

    /** Unknown (no TCF value) counts as possibly in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        // In the Google Consent SDK this comes from the SDK's own server lookup. This stub reads
        // only the saved TCF value, and a missing value gives true.
        return preferences.getInt("IABTCF_gdprApplies", -1) != 0;
    }

    public ConsentStatus getConsentStatus() {
        return ConsentStatus.valueOf(preferences.getString(statusKey, ConsentStatus.UNKNOWN.name()));
    }

    public void setConsentStatus(ConsentStatus status) {
        preferences.edit().putString(statusKey, status.name()).apply();
    }
}
