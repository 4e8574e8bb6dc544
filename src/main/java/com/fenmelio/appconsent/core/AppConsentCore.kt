/*
 * Wraps AppConsentCoreCommon and adds the exchange and location calls of AppConsentCoreXchange.
 * Each of these calls forwards to one object held by mAppConsentCommon: the exchange provider, the
 * exchange repository, the location tracker or the shared listener list. The class keeps no state
 * of its own beyond onReady, which is passed in at construction and run from onCommonReady.
 */
package com.fenmelio.appconsent.core

import android.content.Context
import com.fenmelio.appconsent.core.listener.AppConsentRequestLocationListener
import com.fenmelio.appconsent.core.model.Notice
import com.fenmelio.appconsent.core.model.api.XChangeUserData
import kotlinx.coroutines.flow.Flow

/**
 * The core the UI works with: the consent API of AppConsentCoreCommon plus the exchange features.
 * onReady runs once the engine has checked the user id.
 */
class AppConsentCore(
    context: Context,
    appKey: String,
    forceApplyGDPR: Boolean,
    private val onReady: () -> Unit = {}
) : AppConsentCoreCommon(context, appKey, forceApplyGDPR, true, false), AppConsentCoreXchange {

    // The default onReady does nothing, so callers that pass no lambda get no readiness signal.
    override fun onCommonReady() = onReady()

    /**
     * The notice, read from the cache when it has one, else from the consent server.
     */
    fun getNotice(force: Boolean = false): Flow<Notice> = mAppConsentCommon.getNotice(force)

    // The list lives on mAppConsentCommon, so a listener added here stays registered there until
    // it is removed.
    override fun addRequestLocationListener(listener: AppConsentRequestLocationListener) {
        mAppConsentCommon.mRequestLocationListeners.add(listener)
    }

    override fun removeRequestLocationListener(listener: AppConsentRequestLocationListener) {
        mAppConsentCommon.mRequestLocationListeners.remove(listener)
    }

    // Each start and stop call hands the provider its own fixed callback object.
    override fun startHuq() = mAppConsentCommon.mXChangeProvider.startHuq(StartHuqCallback)

    override fun stopHuq() = mAppConsentCommon.mXChangeProvider.stopHuq(StopHuqCallback)

    override fun startSmartTraffik() = mAppConsentCommon.mXChangeProvider.startSmartTraffik(StartSmartTraffikCallback)

    override fun stopSmartTraffik() = mAppConsentCommon.mXChangeProvider.stopSmartTraffik(StopSmartTraffikCallback)

    // interval is passed through unchanged; its unit is set by notifyAndShareUserLocation.
    override fun shareUserLocation(interval: Long) = mAppConsentCommon.notifyAndShareUserLocation(interval)

    override fun stopSharingUserLocation() = mAppConsentCommon.mLocationTrackerProvider.stop()

    // Reads the same tracker that stopSharingUserLocation stops, so the result reflects a prior
    // stop.
    override fun isTracking(): Boolean = mAppConsentCommon.mLocationTrackerProvider.isTracking

    override fun setAllowPackagesInstalled(allowPackagesInstalled: Boolean) {
        mAppConsentCommon.mXChangeProvider.allowPackagesInstalled = allowPackagesInstalled
    }

    // A null value is stored as is and replaces any earlier user data.
    override fun setXChangeUserData(xChangeData: XChangeUserData?) {
        mAppConsentCommon.mXchangeRepository.userData = xChangeData
    }
}
