package com.fenmelio.appconsent.core.listener

/**
 * Asked for a fresh location before the SDK shares it.
 */
interface AppConsentRequestLocationListener {
    /**
     * Returns nothing; the listener refreshes the location on its own side.
     */
    fun requestLocation()
}
