package com.fenmelio.appconsent.core.listener

/**
 * Result of checkForUpdate: true when the notice must be shown again.
 */
interface AppConsentUpdateCallback {
    fun onResult(needToUpdate: Boolean)
    /**
     * The throwable may be null, as its type allows.
     */
    fun onError(throwable: Throwable?)
}
