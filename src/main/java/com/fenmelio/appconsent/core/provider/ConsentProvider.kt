/*
 * Keeps two preference stores apart: preferences holds the SDK's own flags and the save time,
 * while iabPreferences receives the IAB keys that writeIab derives from a State. writeIab turns
 * each group of ids into a "0"/"1" string and feeds the same strings to TcString.encode, so the
 * separate keys and the encoded string agree. clearConsents undoes both sides, resetting the
 * stored state through StateDao and removing the IAB keys. The map properties pack their entries
 * into string sets as "key=value".
 */
package com.fenmelio.appconsent.core.provider

import android.content.SharedPreferences
import com.fenmelio.appconsent.core.dao.StateDao
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.fenmelio.appconsent.core.model.reducer.State
import com.fenmelio.appconsent.core.util.TcString

/**
 * Writes the saved consents to the IAB TCF keys of the app's default preferences (where ad SDKs
 * read them) and keeps the SDK's own flags: sync pending, external ids, floating purposes.
 */
class ConsentProvider(
    private val preferences: SharedPreferences,
    private val iabPreferences: SharedPreferences,
    private val stateDao: StateDao
) {
    /**
     * Persisted flag that stays false until set; no method here reads or changes it.
     */
    var needToUpdate: Boolean
        get() = preferences.getBoolean("need_to_update", false)
        set(value) = preferences.edit().putBoolean("need_to_update", value).apply()

    /**
     * Raised and lowered by ConsentRepository around the consents post. clearConsents removes it,
     * so it then reads false.
     */
    var syncNeeded: Boolean
        get() = preferences.getBoolean("sync_needed", false)
        set(value) = preferences.edit().putBoolean("sync_needed", value).apply()

    fun isSyncNeeded(): Boolean = syncNeeded

    /**
     * Written by writeIab and removed by clearConsents; 0 means there has been no save since
     * install or since the last clear.
     */
    val savedAt: Long get() = preferences.getLong("saved_at", 0L)

    /**
     * Each entry is split at the first '=', so "a=b=c" reads as key "a" with value "b=c". An entry
     * with no '=' maps to itself, and a key containing '=' would not read back the same.
     */
    var externalIds: Map<String, String>
        get() = preferences.getStringSet("external_ids", emptySet())!!.associate { it.substringBefore('=') to it.substringAfter('=') }
        set(value) = preferences.edit().putStringSet("external_ids", value.map { "${it.key}=${it.value}" }.toSet()).apply()

    /**
     * Any value other than "true", in any letter case, reads back as false. Every assignment also
     * raises floatingNeedUpdate in the same edit, so both are stored together.
     */
    var floatingPurposes: Map<String, Boolean>
        get() = preferences.getStringSet("floating_purposes", emptySet())!!.associate { it.substringBefore('=') to it.substringAfter('=').toBoolean() }
        set(value) = preferences.edit().putStringSet("floating_purposes", value.map { "${it.key}=${it.value}" }.toSet())
            .putBoolean("floating_need_update", true).apply()

    var floatingNeedUpdate: Boolean
        get() = preferences.getBoolean("floating_need_update", false)
        set(value) = preferences.edit().putBoolean("floating_need_update", value).apply()

    /**
     * Each of these reads back what writeIab last stored; null before the first save and after
     * clearConsents.
     */
    val vendorConsents: String? get() = iabPreferences.getString(VENDOR_CONSENTS, null)
    val vendorLegitimateInterests: String? get() = iabPreferences.getString(VENDOR_LI, null)
    val purposeConsents: String? get() = iabPreferences.getString(PURPOSE_CONSENTS, null)
    val purposeLegitimateInterests: String? get() = iabPreferences.getString(PURPOSE_LI, null)
    val specialFeatureOptIns: String? get() = iabPreferences.getString(SPECIAL_FEATURES, null)
    val consentString: String? get() = iabPreferences.getString(TC_STRING, null)

    /**
     * One character a id, "1" where the status allows: position n-1 holds IAB id n.
     */
    private fun bits(entries: List<Pair<Int, Boolean>>): String {
        // The string is as long as the largest id and is empty for an empty list. For example,
        // [(3, true), (1, false)] gives max 3 and the string "001".
        val max = entries.maxOfOrNull { it.first } ?: 0
        val chars = CharArray(max) { '0' }
        // Ids outside 1..max are skipped. With a duplicate id, any allowed entry sets the bit, and
        // a later false never clears it.
        entries.forEach { (id, allowed) -> if (id in 1..max && allowed) chars[id - 1] = '1' }
        return String(chars)
    }

    /**
     * Only consentables with an IAB id take part, and only vendors that have an IAB id and are not
     * extra vendors. A vendor's legitimate-interest bit is set only when it is a leg vendor and
     * its legIntStatus is ALLOWED. Without a configuration, cmpId and the vendor list version are
     * written as 0.
     */
    fun writeIab(state: State, configuration: Configuration?, subjectToGDPR: Boolean) {
        val consentables = state.notice.consentables
        // legInt reads legIntStatus instead of status. Only ALLOWED gives a '1', so PENDING and
        // DISALLOWED both give '0'.
        fun of(type: ConsentableType, legInt: Boolean = false) = consentables.filter { it.type == type && it.iabId != null }
            .map { it.iabId!! to ((if (legInt) it.legIntStatus else it.status) == ConsentStatus.ALLOWED) }
        val vendors = state.notice.vendors.filter { it.iabId != null && !it.isExtraVendor }
        val purposes = bits(of(ConsentableType.PURPOSE))
        val purposesLi = bits(of(ConsentableType.PURPOSE, true))
        val specialFeatures = bits(of(ConsentableType.SPECIAL_FEATURE))
        val vendorConsents = bits(vendors.map { it.iabId!! to (it.status == ConsentStatus.ALLOWED) })
        val vendorLi = bits(vendors.map { it.iabId!! to (it.isLegVendor && it.legIntStatus == ConsentStatus.ALLOWED) })
        val cmpId = configuration?.cmpId ?: 0
        // Built from the same strings as the keys below. TcString cuts or pads purposes to 24
        // characters and special features to 12, while the keys keep their full length.
        val tcString = TcString.encode(cmpId, configuration?.vendorListVersion ?: 0, specialFeatures, purposes, purposesLi, vendorConsents, vendorLi)
        // All IAB keys, including the IABConsent_ ones, are written in one edit, and both consent
        // string keys get the same value.
        iabPreferences.edit()
            .putInt("IABTCF_CmpSdkID", cmpId)
            .putInt("IABTCF_CmpSdkVersion", 1)
            .putInt("IABTCF_PolicyVersion", TcString.POLICY_VERSION)
            .putInt("IABTCF_gdprApplies", if (subjectToGDPR) 1 else 0)
            .putInt("IABTCF_PurposeOneTreatment", 0)
            .putInt("IABTCF_UseNonStandardTexts", 0)
            .putString(TC_STRING, tcString)
            .putString(VENDOR_CONSENTS, vendorConsents)
            .putString(VENDOR_LI, vendorLi)
            .putString(PURPOSE_CONSENTS, purposes)
            .putString(PURPOSE_LI, purposesLi)
            .putString(SPECIAL_FEATURES, specialFeatures)
            .putString("IABConsent_SubjectToGDPR", if (subjectToGDPR) "1" else "0")
            .putString("IABConsent_ConsentString", tcString)
            .apply()
        // The save time goes to the SDK preferences in a separate edit, apart from the IAB keys.
        preferences.edit().putLong("saved_at", System.currentTimeMillis()).apply()
    }

    /**
     * Every status goes back to pending and the IAB keys are removed.
     */
    fun clearConsents() {
        // A new State holding only the reset notice is saved, so cmpHash goes back to empty and
        // saved to false. Every legIntStatus becomes ALLOWED, which is also the default in Stack
        // and Vendor.
        val state = stateDao.getState()
        val notice = state.notice
        stateDao.save(State(notice = notice.copy(
            consentables = notice.consentables.map { it.copy(status = ConsentStatus.PENDING, legIntStatus = ConsentStatus.ALLOWED) },
            stacks = notice.stacks.map { it.copy(status = ConsentStatus.PENDING, legIntStatus = ConsentStatus.ALLOWED) },
            vendors = notice.vendors.map { it.copy(status = ConsentStatus.PENDING, legIntStatus = ConsentStatus.ALLOWED) }
        )))
        val editor = iabPreferences.edit()
        // Every key with either prefix is removed, including any that writeIab does not write.
        iabPreferences.all.keys.filter { it.startsWith("IABTCF_") || it.startsWith("IABConsent_") }.forEach { editor.remove(it) }
        editor.apply()
        // need_to_update, the external ids and the floating keys are left as they are.
        preferences.edit().remove("saved_at").remove("sync_needed").apply()
    }

    private companion object {
        const val TC_STRING = "IABTCF_TCString"
        const val VENDOR_CONSENTS = "IABTCF_VendorConsents"
        const val VENDOR_LI = "IABTCF_VendorLegitimateInterests"
        const val PURPOSE_CONSENTS = "IABTCF_PurposeConsents"
        const val PURPOSE_LI = "IABTCF_PurposeLegitimateInterests"
        const val SPECIAL_FEATURES = "IABTCF_SpecialFeaturesOptIns"
    }
}
