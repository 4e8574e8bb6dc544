/*
 * Wraps an AppConsentCore and exposes it through the AppConsent interface, passing almost every
 * query and save call straight through to the core. Overloads that take a listener or callback
 * interface turn it into the success and failure lambdas the core expects, so both styles reach
 * the same core call. The core is built first with a readiness lambda that calls onCoreReady,
 * which by default runs the onReady constructor argument. The init block then gives that core and
 * the theme to UIInjector. The two present methods check the core's consent needs and start an
 * activity from the stored context.
 */
package com.fenmelio.appconsent.ui

import android.content.Context

import com.fenmelio.appconsent.core.AppConsent
import com.fenmelio.appconsent.core.AppConsentCore
import com.fenmelio.appconsent.core.listener.AppConsentLocationListener
import com.fenmelio.appconsent.core.listener.AppConsentNoticeListener
import com.fenmelio.appconsent.core.listener.AppConsentSaveCallback
import com.fenmelio.appconsent.core.listener.AppConsentSetConsentableConsentsCallback
import com.fenmelio.appconsent.core.listener.AppConsentUpdateCallback
import com.fenmelio.appconsent.core.listener.AppconsentSaveExternalIdsListener
import com.fenmelio.appconsent.core.model.ConsentStatus
import com.fenmelio.appconsent.core.model.ConsentableType
import com.fenmelio.appconsent.core.model.ExportConsentable
import com.fenmelio.appconsent.ui.di.UIInjector
import com.fenmelio.appconsent.ui.ui.geolocation.GeolocationActivity
import com.fenmelio.appconsent.ui.ui.load.LoadActivity

/**
 * Abstract, so a subclass supplies the concrete type; onReady defaults to a no-op that receives
 * this instance once the core reports it is ready.
 */
internal abstract class AppConsentImpl(
    private val context: Context,
    appKey: String,
    theme: AppConsentTheme,
    forceApplyGDPR: Boolean,
    private val onReady: (AppConsentImpl) -> Unit = {}
) : AppConsent {

    // Declared before the init block, so the core exists by the time UIInjector.init reads it; the
    // lambda routes readiness through the overridable onCoreReady rather than calling onReady
    // directly.
    private val mAppConsentCore: AppConsentCore = AppConsentCore(context, appKey, forceApplyGDPR) {
        onCoreReady()
    }

    // Backing store for the deprecated externalData property, kept in this object rather than in
    // the core.
    private var mExternalData: Map<String, Any> = emptyMap()

    /**
     * Extra data handed to appconsent.
     */
    @Suppress("DEPRECATION")
    @Deprecated("Don't use it !", ReplaceWith("externalIds"), level = DeprecationLevel.WARNING)
    override var externalData: Map<String, Any>
        get() = mExternalData
        set(map) {
            mExternalData = map
        }

    // Reads and writes go to the core; setting the ids only hands them over, and saveExternalIds
    // is the separate call that runs the core's save.
    var externalIds: Map<String, String>
        get() = mAppConsentCore.externalIds
        set(value) {
            mAppConsentCore.setExternalIds(value)
        }

    override val userId: String
        get() = mAppConsentCore.getUserId()

    // Gives subclasses the same core instance that every method here delegates to.
    protected val appConsentCore: AppConsentCore
        get() = mAppConsentCore

    init {
        UIInjector.init(mAppConsentCore, theme)
    }

    /**
     * Called when the core is ready.
     *
     * Override this method if you want to be notified that
     * appconsent is ready.
     */
    override fun onCoreReady() = onReady(this)

    /***********************
     * GEOLOCATION NOTICE
     ***********************/

    fun presentGeolocationNotice(force: Boolean): Boolean {
        // force skips the core's check; the return value reports whether the geolocation activity
        // was started, so false means the core said no consent was needed and nothing was shown.
        if (force || mAppConsentCore.needUserLocationConsents()) {
            context.startActivity(GeolocationActivity.getStartIntent(context, force))
            return true
        }
        return false
    }

    fun presentNotice(force: Boolean): Boolean {
        // Same pattern as the geolocation notice, but it uses the core's general consent check and
        // starts the load activity.
        if (force || mAppConsentCore.needUserConsents()) {
            context.startActivity(LoadActivity.getStartIntent(context, force))
            return true
        }
        return false
    }

    override fun saveFloatingPurposes(
        floatingPurposes: Map<String, Boolean>,
        success: () -> Unit,
        failed: (Throwable) -> Unit
    ) {
        // The purposes are set on the core first, so the save that follows works on this new map.
        mAppConsentCore.setFloatingPurposes(floatingPurposes)
        mAppConsentCore.saveFloatingPurposes(success, failed)
    }

    override fun isFloatingNeedUpdate(): Boolean {
        return mAppConsentCore.isFloatingNeedUpdate()
    }

    override fun saveFloatingPurposes(
        floatingPurposes: Map<String, Boolean>,
        listener: AppconsentSaveExternalIdsListener
    ) {
        mAppConsentCore.setFloatingPurposes(floatingPurposes)
        // Adapts the listener to the core's lambda pair; the failure lambda declares a nullable
        // Throwable when passing it on to the listener.
        mAppConsentCore.saveFloatingPurposes(
            { listener.success() },
            { e: Throwable? -> listener.failed(e) })
    }

    override fun saveExternalIds(
        success: () -> Unit,
        failed: (Throwable) -> Unit
    ) {
        mAppConsentCore.saveExternalIds(success, failed)
    }

    override fun saveExternalIds(listener: AppconsentSaveExternalIdsListener) {
        mAppConsentCore.saveExternalIds(
            { listener.success() },
            { e: Throwable? -> listener.failed(e) }
        )
    }

    override fun addNoticeListener(listener: AppConsentNoticeListener) {
        mAppConsentCore.addNoticeListener(listener)
    }

    override fun removeNoticeListener(listener: AppConsentNoticeListener) {
        mAppConsentCore.removeNoticeListener(listener)
    }

    override fun addGeolocationListener(listener: AppConsentLocationListener) {
        mAppConsentCore.addLocationListener(listener)
    }

    override fun removeGeolocationListener(listener: AppConsentLocationListener) {
        mAppConsentCore.removeLocationListener(listener)
    }

    override fun checkForUpdate(onResult: (Boolean) -> Unit, error: (Throwable) -> Unit) {
        mAppConsentCore.checkForUpdate(onResult, error)
    }

    override fun checkForUpdate(callback: AppConsentUpdateCallback) {
        // Bridges the interface callback to the lambda overload: the Boolean result goes to
        // onResult and any error to onError.
        mAppConsentCore.checkForUpdate({ c -> callback.onResult(c) }, { e ->
            callback.onError(e)
        })
    }

    override fun extraFloatingAllowed(extraId: String): Boolean {
        return mAppConsentCore.extraFloatingAllowed(extraId)
    }

    override fun allVendorsAllowed(): Boolean {
        return mAppConsentCore.allVendorsAllowed()
    }

    override fun allStacksAllowed(): Boolean {
        return mAppConsentCore.allStacksAllowed()
    }

    override fun allConsentablesAllowed(): Boolean {
        return mAppConsentCore.allConsentablesAllowed()
    }

    override fun geolocationConsentGiven(): Boolean {
        return mAppConsentCore.geolocationConsentGiven()
    }

    override fun isLimitedTrackingEnabled(): Boolean {
        // Inverted: limited tracking is reported whenever the core says the user id is not the
        // advertising id.
        return !mAppConsentCore.userIdIsAdId()
    }

    override fun isSubjectToGDPR(): Boolean {
        return mAppConsentCore.isSubjectToGDPR()
    }

    override fun clearConsent() {
        mAppConsentCore.clearConsents()
    }

    override fun getAllExtraVendors(consentStatus: ConsentStatus?): Map<String, Boolean> {
        val result = HashMap<String, Boolean>()
        // Elvis binds tighter than ==, so this reads status == (consentStatus ?: status); a null
        // filter compares each status with itself and keeps every extra vendor, while ALLOWED
        // keeps only allowed extra vendors.
        mAppConsentCore.vendors.filter {
            it.isExtraVendor && it.status == consentStatus ?: it.status
        }.map {
            // The value is true only for ALLOWED, so a filter other than ALLOWED or null yields
            // only false values; vendors sharing an extraId overwrite one another, and the last
            // one wins.
            result.put(it.extraId, it.status == ConsentStatus.ALLOWED)
        }
        return result
    }

    override fun getAllConsentables(consentStatus: ConsentStatus?): List<ExportConsentable> =
        mAppConsentCore.getExportConsentable(consentStatus)

    @Deprecated(
        "Don't use it !",
        ReplaceWith("consentableAllowed(iabId: Int, consentableType: ConsentableType)"),
        level = DeprecationLevel.WARNING
    )
    // Passes the id alone to the core's one-argument overload, with no consentable type.
    override fun consentableAllowed(iabId: Int): Boolean {
        return mAppConsentCore.consentableAllowed(iabId)
    }

    override fun extraConsentableAllowed(extraId: String): Boolean {
        return mAppConsentCore.extraConsentableAllowed(extraId)
    }

    override fun consentableAllowed(iabId: Int, consentableType: ConsentableType): Boolean {
        return mAppConsentCore.consentableAllowed(iabId, consentableType)
    }

    override fun setConsentableConsents(
        consents: Map<Int, ConsentStatus>,
        success: () -> Unit,
        error: (Throwable) -> Unit
    ) {
        mAppConsentCore.setConsentableConsents(consents, success, error)
    }

    override fun setExtraConsentableConsents(
        consents: Map<String, ConsentStatus>,
        success: () -> Unit,
        error: (Throwable) -> Unit
    ) {
        mAppConsentCore.setExtraConsentableConsents(consents, success, error)
    }

    override fun setConsentableConsents(
        consents: Map<Int, ConsentStatus>,
        callback: AppConsentSetConsentableConsentsCallback
    ) {
        // Interface form of the lambda overload above; onSuccess takes no result, and the error
        // goes to onError unchanged.
        mAppConsentCore.setConsentableConsents(consents, {
            callback.onSuccess()
        }, { error ->
            callback.onError(error)
        })
    }

    override fun setExtraConsentableConsents(
        consents: Map<String, ConsentStatus>,
        callback: AppConsentSetConsentableConsentsCallback
    ) {
        // Same adapter as the Int-keyed version, but consents are keyed by extra id strings and
        // sent to the core's extra consentable setter.
        mAppConsentCore.setExtraConsentableConsents(consents, {
            callback.onSuccess()
        }, { error ->
            callback.onError(error)
        })
    }

    override fun vendorAllowed(vendorIabId: Int): Boolean {
        return mAppConsentCore.vendorAllowed(vendorIabId)
    }

    override fun extraVendorAllowed(extraId: String): Boolean {
        return mAppConsentCore.extraVendorAllowed(extraId)
    }

    override fun stackAllowed(stackId: Int): Boolean {
        return mAppConsentCore.stackAllowed(stackId)
    }

    override fun userAcceptAll(): Boolean {
        return mAppConsentCore.userAcceptAll()
    }

    override fun consentGiven(): Boolean {
        return mAppConsentCore.consentGiven()
    }

    override fun save(onResult: (Boolean) -> Unit, onError: (Throwable) -> Unit) {
        // Delegates to the core's saveConsents; onResult receives the Boolean the core reports.
        mAppConsentCore.saveConsents(onResult, onError)
    }

    override fun save(callback: AppConsentSaveCallback) {
        // Interface form of save: the core's Boolean result goes to onResult and the error goes to
        // onError.
        mAppConsentCore.saveConsents({ r -> callback.onResult(r) }, { e -> callback.onError(e) })
    }
}
