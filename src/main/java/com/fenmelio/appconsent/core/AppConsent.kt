/*
 * Declares the consent API an implementation provides. It covers reading the user's choices
 * (vendor, stack, consentable, extra and floating checks, GDPR status, whether consent was given),
 * changing them in bulk or by id, saving them, and managing external ids and notice and
 * geolocation listeners. Each asynchronous operation comes in two forms: one takes success and
 * error lambdas, the other a listener or callback interface.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.listener.AppConsentSaveCallback
import com.fenmelio.appconsent.core.listener.AppConsentSetConsentableConsentsCallback
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback
import com.fenmelio.appconsent.core.listener.AppconsentSaveExternalIdsListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.ExportConsentable

/**
 * The SDK's public API, as the host app calls it (AppConsentUI).
 */
interface AppConsent {
    /**
     * Marked deprecated at warning level, so uses still compile but warn. The named replacement is
     * externalIds.
     */
    @Deprecated("Don't use it !", ReplaceWith("externalIds"), level = DeprecationLevel.WARNING)
    var externalData: Map<String, Any>
    /**
     * In AppConsentCommon, the property of the same name reads the user provider on each access.
     */
    val userId: String

    fun onCoreReady()
    /**
     * Both forms here take the new map. AppConsentCommon.saveFloatingPurposes instead sends the
     * map set earlier through setFloatingPurposes.
     */
    fun saveFloatingPurposes(floatingPurposes: Map<String, Boolean>, success: () -> Unit, failed: (Throwable) -> Unit)
    fun saveFloatingPurposes(floatingPurposes: Map<String, Boolean>, listener: AppconsentSaveExternalIdsListener)
    fun isFloatingNeedUpdate(): Boolean
    fun saveExternalIds(success: () -> Unit, failed: (Throwable) -> Unit)
    fun saveExternalIds(listener: AppconsentSaveExternalIdsListener)
    fun addNoticeListener(listener: AppConsentNoticeListener)
    fun removeNoticeListener(listener: AppConsentNoticeListener)
    fun addGeolocationListener(listener: AppConsentLocationListener)
    fun removeGeolocationListener(listener: AppConsentLocationListener)
    fun checkForUpdate(onResult: (Boolean) -> Unit, error: (Throwable) -> Unit)
    fun checkForUpdate(callback: AppConsentUpdateCallback)
    fun extraFloatingAllowed(extraId: String): Boolean
    fun allVendorsAllowed(): Boolean
    fun allStacksAllowed(): Boolean
    fun allConsentablesAllowed(): Boolean
    fun geolocationConsentGiven(): Boolean
    fun isLimitedTrackingEnabled(): Boolean
    fun isSubjectToGDPR(): Boolean
    fun clearConsent()
    fun getAllExtraVendors(consentStatus: ConsentStatus?): Map<String, Boolean>
    /**
     * A null status returns every entry, otherwise only those with that status, as
     * AppConsentCommon.getExportConsentables filters.
     */
    fun getAllConsentables(consentStatus: ConsentStatus?): List<ExportConsentable>
    /**
     * In AppConsentCommon, the one-argument form checks only PURPOSE entries, so other types need
     * the two-argument form.
     */
    @Deprecated("Don't use it !", ReplaceWith("consentableAllowed(iabId: Int, consentableType: ConsentableType)"), level = DeprecationLevel.WARNING)
    fun consentableAllowed(iabId: Int): Boolean
    fun consentableAllowed(iabId: Int, consentableType: ConsentableType): Boolean
    fun extraConsentableAllowed(extraId: String): Boolean
    /**
     * Consents are keyed by int id here and by extra id string in setExtraConsentableConsents.
     */
    fun setConsentableConsents(consents: Map<Int, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit)
    fun setConsentableConsents(consents: Map<Int, ConsentStatus>, callback: AppConsentSetConsentableConsentsCallback)
    fun setExtraConsentableConsents(consents: Map<String, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit)
    fun setExtraConsentableConsents(consents: Map<String, ConsentStatus>, callback: AppConsentSetConsentableConsentsCallback)
    fun vendorAllowed(vendorIabId: Int): Boolean
    fun extraVendorAllowed(extraId: String): Boolean
    fun stackAllowed(stackId: Int): Boolean
    fun userAcceptAll(): Boolean
    fun consentGiven(): Boolean
    fun save(onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit)
    fun save(callback: AppConsentSaveCallback)
}
