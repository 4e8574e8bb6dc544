/*
 * Declares the consent API the UI uses. Actions return a Flow<Boolean> or take callbacks. Cached
 * data is exposed as properties, and checks on the user's choices return Boolean. Several
 * operations come in two forms: saveConsents, getNotice/notice and getRemoteTheme/remoteTheme each
 * have a callback form beside a Flow form. Setters that touch many entries take a map and report
 * through success and error lambdas. Notice and location listeners are registered and removed in
 * pairs.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.Consentable
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.ExportConsentable
import com.fenmelio.appconsent.core.model.Notice
import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.Vendor
import kotlinx.coroutines.flow.Flow

/**
 * The consent API of the core, as AppConsentCoreCommon serves it.
 */
interface AppConsentCorePremium {
    /**
     * excludeGeoloc defaults to false, as it does for refuseAll.
     */
    fun acceptAll(excludeGeoloc: Boolean = false): Flow<Boolean>
    fun refuseAll(excludeGeoloc: Boolean = false): Flow<Boolean>
    fun saveConsents(): Flow<Boolean>
    /**
     * Callback twin of saveConsents(), for callers that do not collect flows.
     */
    fun saveConsents(complete: (Boolean) -> Unit, error: (Throwable) -> Unit)
    /**
     * isLegInt defaults to false in all three setters. The Consentable model keeps both a status
     * and a legIntStatus.
     */
    fun setConsentableStatus(id: Int, status: ConsentStatus, isLegInt: Boolean = false): Flow<Boolean>
    fun setVendorStatus(id: Int, status: ConsentStatus, isLegInt: Boolean = false): Flow<Boolean>
    fun setStackStatus(id: Int, status: ConsentStatus, isLegInt: Boolean = false): Flow<Boolean>
    /**
     * Extra consentables are keyed by their String extraId. setConsentableConsents keys by Int id.
     */
    fun setExtraConsentableConsents(consents: Map<String, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit)
    fun setConsentableConsents(consents: Map<Int, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit)
    /**
     * setExternalIds and setFloatingPurposes take no callbacks. Only their save counterparts
     * report success or failure.
     */
    fun setExternalIds(value: Map<String, String>)
    fun saveExternalIds(success: () -> Unit, failed: (Throwable) -> Unit)
    fun setFloatingPurposes(value: Map<String, Boolean>)
    fun saveFloatingPurposes(success: () -> Unit, failed: (Throwable) -> Unit)
    fun clearConsents()
    fun getNotice(success: (Notice) -> Unit, error: (Throwable) -> Unit)
    val notice: Flow<Notice>
    /**
     * The flow may emit null instead of a string.
     */
    fun getVendorExpiration(cookieMaxAgeSeconds: Long, useNonCookieAccess: Boolean): Flow<String?>
    fun getRemoteTheme(success: (RemoteTheme) -> Unit, error: (Throwable) -> Unit)
    val remoteTheme: Flow<RemoteTheme>
    val remoteThemeFromAssets: Flow<RemoteTheme>
    /**
     * The only theme source whose flow may emit null. Its checkCache flag has no default.
     */
    fun getRemoteThemeFromServer(checkCache: Boolean): Flow<RemoteTheme?>
    fun isSubjectToGDPR(): Boolean
    /**
     * Consentables and stacks share the Consentable model. Vendors have their own type.
     */
    val consentablesInCache: List<Consentable>
    /**
     * consentStatus is nullable.
     */
    fun getExportConsentable(consentStatus: ConsentStatus?): List<ExportConsentable>
    val vendors: List<Vendor>
    val stacksInCache: List<Consentable>
    fun isFloatingNeedUpdate(): Boolean
    val externalIds: Map<String, String>
    val floatingPurposes: Map<String, Boolean>
    /**
     * Each of these encoded values may be null.
     */
    val vendorConsents: String?
    val vendorLegitimateInterests: String?
    val purposeConsents: String?
    val purposeLegitimateInterests: String?
    val specialFeatureOptIns: String?
    val consentString: String?
    val consentInCache: Notice
    fun needUserConsents(): Boolean
    fun consentGiven(): Boolean
    fun consentableAllowed(iabId: Int): Boolean
    /**
     * The overload adds a ConsentableType, since a Consentable carries both an iabId and a type.
     */
    fun consentableAllowed(iabId: Int, consentableType: ConsentableType): Boolean
    fun stackAllowed(id: Int): Boolean
    fun vendorAllowed(id: Int): Boolean
    /**
     * Extra checks take a String extraId, while the checks above take Int ids.
     */
    fun extraConsentableAllowed(extraId: String): Boolean
    fun extraVendorAllowed(extraId: String): Boolean
    fun extraFloatingAllowed(extraId: String): Boolean
    fun getUserId(): String
    fun userIdIsAdId(): Boolean
    fun addNoticeListener(listener: AppConsentNoticeListener)
    fun removeNoticeListener(listener: AppConsentNoticeListener)
    /**
     * notifyListeners defaults to true. callback receives whether an update is needed, and error
     * receives failures.
     */
    fun checkForUpdate(callback: (Boolean) -> Unit, error: (Throwable) -> Unit, notifyListeners: Boolean = true)
    /**
     * A Boolean check that sits beside syncData, which reports through success and error lambdas.
     */
    fun syncIsNeeded(): Boolean
    fun syncData(success: () -> Unit, error: (Throwable) -> Unit)
    fun userAcceptAll(): Boolean
    fun needUserLocationConsents(): Boolean
    fun geolocationConsentGiven(): Boolean
    fun addLocationListener(listener: AppConsentLocationListener)
    fun removeLocationListener(listener: AppConsentLocationListener)
    /**
     * A Long whose unit is not stated here.
     */
    val noticeExpirationTime: Long
    fun allConsentablesAllowed(): Boolean
    fun allStacksAllowed(): Boolean
    fun allVendorsAllowed(): Boolean
}
