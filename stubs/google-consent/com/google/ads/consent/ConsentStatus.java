// Stand-in for the Google Consent SDK (com.google.ads.consent), not the real library: not served.
package com.google.ads.consent;

/**
 * Stand-in for the Google Consent SDK (com.google.ads.consent), not the real library: it has only
 * what the ads SDK calls. Whether the user is in the EEA comes from the IAB TCF value a consent
 * tool saved (IABTCF_gdprApplies), and the status is kept in SharedPreferences.
 */
public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
