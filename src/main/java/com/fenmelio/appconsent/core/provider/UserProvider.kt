package com.fenmelio.appconsent.core.provider

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.UUID

/**
 * The id the consents are saved under: the advertising id where the user allows it, else an id
 * made for this install.
 */
class UserProvider(private val context: Context, private val preferences: SharedPreferences) {

    /**
     * Kept in the preferences, so the answer of the last fetchAdId survives a restart. It is false
     * until the first fetch.
     */
    var isAdId: Boolean
        get() = preferences.getBoolean(KEY_IS_AD_ID, false)
        private set(value) = preferences.edit().putBoolean(KEY_IS_AD_ID, value).apply()

    /**
     * Empty string, never null, when no id was set.
     */
    fun getUserId(): String = preferences.getString(KEY_USER_ID, "") ?: ""

    fun setUserId(value: String) {
        preferences.edit().putString(KEY_USER_ID, value).apply()
    }

    /**
     * Runs off the main thread. With no advertising id (limited tracking, no Play services) the
     * install id is kept, or made once.
     */
    fun fetchAdId(): String {
        // Any failure of the lookup counts as no advertising id. This includes no Play services,
        // an I/O error, or a call on the main thread.
        val info = runCatching { AdvertisingIdClient.getAdvertisingIdInfo(context) }.getOrNull()
        // A limited-tracking id is dropped as well, so isAdId ends false in that case.
        val adId = info?.takeIf { !it.isLimitAdTrackingEnabled }?.id
        isAdId = adId != null
        // The install id is made once and then reused, so the fallback is the same on every call.
        return adId ?: preferences.getString(KEY_INSTALL_ID, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_INSTALL_ID, it).apply() }
    }

    private companion object {
        const val KEY_USER_ID = "user_id"
        const val KEY_IS_AD_ID = "user_id_is_ad_id"
        const val KEY_INSTALL_ID = "install_id"
    }
}
