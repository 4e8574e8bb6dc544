/*
 * Implements the consent SDK's public interface by delegating to a single AppConsentCommon
 * instance that is built from the constructor arguments. Subclasses supply onCommonReady, which
 * that instance reaches through its ready listener. Flow-returning and callback-taking variants
 * both pass their arguments through unchanged, so results, threading and error reporting are
 * decided by AppConsentCommon. Only allConsentablesAllowed, allStacksAllowed, allVendorsAllowed
 * and userAcceptAll compute anything here, by scanning the cached lists that AppConsentCommon
 * exposes.
 */
package com.fenmelio.appconsent.core

import android.content.Context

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
 * The constructor parameters are not stored as properties. They are read only once, by the
 * mAppConsentCommon initializer, and forceApplyGDPR is passed under the name forceGDPR.
 */
abstract class AppConsentCoreCommon(
    context: Context,
    appKey: String,
    forceApplyGDPR: Boolean,
    useRateLimiter: Boolean,
    isXchange: Boolean,
) : AppConsentCorePremium {

    /**
     * This is invoked through the onReadyListener lambda that is given to AppConsentCommon.
     * Base-class initializers run before subclass property initializers. So if the listener fires
     * while mAppConsentCommon is still being constructed, an override sees its own subclass fields
     * uninitialized.
     */
    protected abstract fun onCommonReady()

    /**
     * excludeGeoloc is forwarded as given. The returned Flow is AppConsentCommon's own Flow, so
     * nothing happens here until it is collected.
     */
    override fun acceptAll(excludeGeoloc: Boolean): Flow<Boolean> {
        return mAppConsentCommon.acceptAll(excludeGeoloc)
    }

    override fun refuseAll(excludeGeoloc: Boolean): Flow<Boolean> {
        return mAppConsentCommon.refuseAll(excludeGeoloc)
    }

    override fun saveConsents(): Flow<Boolean> {
        return mAppConsentCommon.saveConsents()
    }

    /**
     * This is the callback form of saveConsents. Exactly what complete and error receive is
     * decided by AppConsentCommon.
     */
    override fun saveConsents(complete: (Boolean) -> Unit, error: (Throwable) -> Unit) {
        mAppConsentCommon.saveConsents(complete, error)
    }

    override fun setConsentableStatus(id: Int, status: ConsentStatus, isLegInt: Boolean): Flow<Boolean> {
        return mAppConsentCommon.setConsentableStatus(id, status, isLegInt)
    }

    override fun setVendorStatus(id: Int, status: ConsentStatus, isLegInt: Boolean): Flow<Boolean> {
        return mAppConsentCommon.setVendorStatus(id, status, isLegInt)
    }

    override fun setStackStatus(id: Int, status: ConsentStatus, isLegInt: Boolean): Flow<Boolean> {
        return mAppConsentCommon.setStackStatus(id, status, isLegInt)
    }

    override fun setExtraConsentableConsents(consents: Map<String, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit) {
        return mAppConsentCommon.setExtraConsentableConsents(consents, success, error)
    }

    override fun setConsentableConsents(consents: Map<Int, ConsentStatus>, success: () -> Unit, error: (Throwable) -> Unit) {
        return mAppConsentCommon.setConsentableConsents(consents, success, error)
    }

    override fun setExternalIds(value: Map<String, String>) {
        return mAppConsentCommon.setExternalIds(value)
    }

    override fun saveExternalIds(success: () -> Unit, failed: (Throwable) -> Unit) {
        return mAppConsentCommon.saveExternalIds(success, failed)
    }

    override fun setFloatingPurposes(value: Map<String, Boolean>) {
        return mAppConsentCommon.setFloatingPurposes(value)
    }

    override fun saveFloatingPurposes(success: () -> Unit, failed: (Throwable) -> Unit) {
        return mAppConsentCommon.saveFloatingPurposes(success, failed)
    }

    override fun clearConsents() {
        return mAppConsentCommon.clearConsents()
    }

    override fun getNotice(success: (Notice) -> Unit, error: (Throwable) -> Unit) {
        return mAppConsentCommon.getNotice(success, error)
    }

    override val notice: Flow<Notice>
        get() = mAppConsentCommon.notice

    /**
     * Both arguments are forwarded unchanged, and the Flow may emit null. The unit of
     * cookieMaxAgeSeconds is given only by its name.
     */
    override fun getVendorExpiration(cookieMaxAgeSeconds: Long, useNonCookieAccess: Boolean): Flow<String?> {
        return mAppConsentCommon.getVendorExpiration(cookieMaxAgeSeconds, useNonCookieAccess)
    }

    override fun getRemoteTheme(success: (RemoteTheme) -> Unit, error: (Throwable) -> Unit) {
        return mAppConsentCommon.getRemoteTheme(success, error)
    }

    override val remoteTheme: Flow<RemoteTheme>
        get() = mAppConsentCommon.remoteTheme

    override val remoteThemeFromAssets: Flow<RemoteTheme>
        get() = mAppConsentCommon.remoteThemeFromAssets

    /**
     * checkCache is forwarded as given, and the emitted theme may be null.
     */
    override fun getRemoteThemeFromServer(checkCache: Boolean): Flow<RemoteTheme?> {
        return mAppConsentCommon.getRemoteThemeFromServer(checkCache)
    }

    override fun isSubjectToGDPR(): Boolean {
        return mAppConsentCommon.isSubjectToGDPR()
    }

    override val consentablesInCache: List<Consentable>
        get() = mAppConsentCommon.consentablesInCache

    /**
     * The public singular name maps to AppConsentCommon's plural getExportConsentables. A null
     * consentStatus is passed through, and its meaning is decided there.
     */
    override fun getExportConsentable(consentStatus: ConsentStatus?): List<ExportConsentable> {
        return mAppConsentCommon.getExportConsentables(consentStatus)
    }

    override val vendors: List<Vendor>
        get() = mAppConsentCommon.vendors

    override val stacksInCache: List<Consentable>
        get() = mAppConsentCommon.stacksInCache

    override fun isFloatingNeedUpdate(): Boolean {
        return mAppConsentCommon.isFloatingNeedUpdate()
    }

    override val externalIds: Map<String, String>
        get() = mAppConsentCommon.externalIds

    override val floatingPurposes: Map<String, Boolean>
        get() = mAppConsentCommon.floatingPurposes

    override val vendorConsents: String?
        get() = mAppConsentCommon.vendorConsents

    override val vendorLegitimateInterests: String?
        get() = mAppConsentCommon.vendorLegitimateInterests

    override val purposeConsents: String?
        get() = mAppConsentCommon.purposeConsents

    override val purposeLegitimateInterests: String?
        get() = mAppConsentCommon.purposeLegitimateInterests

    override val specialFeatureOptIns: String?
        get() = mAppConsentCommon.specialFeatureOptIns

    override val consentString: String?
        get() = mAppConsentCommon.consentString

    /**
     * The public name consentInCache is backed by AppConsentCommon's noticeInCache.
     */
    override val consentInCache: Notice
        get() = mAppConsentCommon.noticeInCache

    override fun needUserConsents(): Boolean {
        return mAppConsentCommon.needUserConsents()
    }

    override fun consentGiven(): Boolean {
        return mAppConsentCommon.consentGiven()
    }

    override fun consentableAllowed(iabId: Int): Boolean {
        return mAppConsentCommon.consentableAllowed(iabId)
    }

    override fun consentableAllowed(iabId: Int, consentableType: ConsentableType): Boolean {
        return mAppConsentCommon.consentableAllowed(iabId, consentableType)
    }

    override fun stackAllowed(id: Int): Boolean {
        return mAppConsentCommon.stackAllowed(id)
    }

    override fun vendorAllowed(id: Int): Boolean {
        return mAppConsentCommon.vendorAllowed(id)
    }

    override fun extraConsentableAllowed(extraId: String): Boolean {
        return mAppConsentCommon.extraConsentableAllowed(extraId)
    }

    override fun extraVendorAllowed(extraId: String): Boolean {
        return mAppConsentCommon.extraVendorAllowed(extraId)
    }

    override fun extraFloatingAllowed(extraId: String): Boolean {
        return mAppConsentCommon.extraFloatingAllowed(extraId)
    }

    /**
     * This reads AppConsentCommon's userId property rather than calling a method.
     */
    override fun getUserId(): String {
        return mAppConsentCommon.userId
    }

    override fun userIdIsAdId(): Boolean {
        return mAppConsentCommon.userIdIsAdId()
    }

    override fun addNoticeListener(listener: AppConsentNoticeListener) {
        mAppConsentCommon.addNoticeListener(listener)
    }

    override fun removeNoticeListener(listener: AppConsentNoticeListener) {
        mAppConsentCommon.removeNoticeListener(listener)
    }

    override fun checkForUpdate(callback: (Boolean) -> Unit, error: (Throwable) -> Unit, notifyListeners: Boolean) {
        mAppConsentCommon.checkForUpdate(callback, error, notifyListeners)
    }

    /**
     * The public name syncIsNeeded maps to AppConsentCommon's isSyncNeeded.
     */
    override fun syncIsNeeded(): Boolean {
        return mAppConsentCommon.isSyncNeeded()
    }

    override fun syncData(success: () -> Unit, error: (Throwable) -> Unit) {
        mAppConsentCommon.syncData(success, error)
    }

    /**
     * Returns true only when none of the three scans finds a refused item. The && short-circuits,
     * so if a consentable is refused, the stack and vendor scans never run.
     */
    override fun userAcceptAll(): Boolean {
        return allConsentablesAllowed() && allStacksAllowed() && allVendorsAllowed()
    }

    override fun needUserLocationConsents(): Boolean {
        return mAppConsentCommon.needUserLocationConsents()
    }

    override fun geolocationConsentGiven(): Boolean {
        return mAppConsentCommon.geolocationConsentGiven()
    }

    override fun addLocationListener(listener: AppConsentLocationListener) {
        mAppConsentCommon.addLocationListener(listener)
    }

    override fun removeLocationListener(listener: AppConsentLocationListener) {
        mAppConsentCommon.removeLocationListener(listener)
    }

    override val noticeExpirationTime: Long
        get() = mAppConsentCommon.noticeExpirationTime

    /**
     * The lambda captures this, so onCommonReady dispatches to the subclass override. The
     * property's position below the getters does not matter, because those getters only read it
     * when they are called, after construction.
     */
    internal val mAppConsentCommon = AppConsentCommon(
        context = context,
        appKey = appKey,
        forceGDPR = forceApplyGDPR,
        onReadyListener = { onCommonReady() },
        useRateLimiter = useRateLimiter,
        isXchange = isXchange,
    )

    /**
     * Only typed consentables count here, because UNKNOWN and STACK entries are filtered out;
     * stacks are handled by allStacksAllowed. firstOrNull looks for the first consentable that is
     * refused for its own type, and a null result means none was found. An entry with a null iabId
     * counts as allowed, and an empty cache yields true. Example: the entries [iabId 1 allowed,
     * iabId null, STACK refused] leave two entries after filtering, none of them refused, so the
     * result is true.
     */
    override fun allConsentablesAllowed(): Boolean {
        return mAppConsentCommon.consentablesInCache
            .filter { it.type != ConsentableType.UNKNOWN && it.type != ConsentableType.STACK }
            .firstOrNull { consentable ->
                consentable.iabId?.let { !mAppConsentCommon.consentableAllowed(it, consentable.type) } ?: false
            } == null
    }

    /**
     * This mirrors the consentable scan for stacks, but without any type filter. A stack with a
     * null iabId is treated as allowed, and an empty stacksInCache returns true.
     */
    override fun allStacksAllowed(): Boolean = mAppConsentCommon.stacksInCache.firstOrNull { consentable -> consentable.iabId?.let { !mAppConsentCommon.stackAllowed(it) } ?: false } == null

    /**
     * This uses the same pattern over vendors. Vendors with a null iabId are skipped, so a list
     * containing only such vendors, or an empty list, returns true.
     */
    override fun allVendorsAllowed(): Boolean = mAppConsentCommon.vendors.firstOrNull { vendor -> vendor.iabId?.let { !mAppConsentCommon.vendorAllowed(it) } ?: false } == null
}
