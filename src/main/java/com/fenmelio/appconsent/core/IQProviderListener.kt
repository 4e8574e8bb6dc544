package com.fenmelio.appconsent.core

/**
 * Told by the exchange when the vendors of the notice changed.
 */
interface IQProviderListener {
    /**
     * Carries no data, so a listener must read the vendors again to see what changed.
     */
    fun onNewVendor()
}
