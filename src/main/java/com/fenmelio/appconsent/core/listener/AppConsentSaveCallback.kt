/*
 * Save result: a success flag, or the error that was thrown.
 */
package com.fenmelio.appconsent.core.listener

interface AppConsentSaveCallback {
    fun onResult(success: Boolean)
    fun onError(throwable: Throwable)
}
