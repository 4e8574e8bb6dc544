package com.fenmelio.appconsent.core.listener

/**
 * Told whether the user answered the geolocation purposes.
 */
interface AppConsentLocationListener {
    /**
     * Called with true only when the user allowed the geolocation purposes.
     */
    fun onResult(allowed: Boolean)
}
