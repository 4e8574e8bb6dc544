package com.fenmelio.appconsent.core

/**
 * Asks the location listeners for a location, then shares it once the permission check succeeds.
 */
internal fun AppConsentCommon.notifyAndShareUserLocation(time: Long) {
    // Listeners are asked first; sharing happens later, only if the permission check reports true.
    mRequestLocationListeners.forEach { it.requestLocation() }
    mLocationTrackerProvider.startCheckingPermissionTask {
        if (it) shareUserLocation(time)
    }
}
