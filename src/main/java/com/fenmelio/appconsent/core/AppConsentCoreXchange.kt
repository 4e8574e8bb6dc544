/*
 * Declares the contract for registering location-request listeners, starting and stopping two
 * named integrations and location sharing, reporting tracking state, and passing package and user
 * data settings.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.listener.AppConsentRequestLocationListener
import com.fenmelio.appconsent.core.model.api.XChangeUserData

interface AppConsentCoreXchange {
  fun addRequestLocationListener(listener: AppConsentRequestLocationListener)
  fun removeRequestLocationListener(listener: AppConsentRequestLocationListener)
  fun startHuq()
  fun stopHuq()
  fun startSmartTraffik()
  fun stopSmartTraffik()
  /**
   * Callers omitting interval pass 15; overriding implementations inherit this default and cannot
   * redeclare it.
   */
  fun shareUserLocation(interval: Long = 15)
  fun stopSharingUserLocation()
  fun isTracking(): Boolean
  fun setAllowPackagesInstalled(allowPackagesInstalled: Boolean)
  fun setXChangeUserData(xChangeData: XChangeUserData? = null)
}
