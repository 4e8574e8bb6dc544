/*
 * Reports success without a value, or the error that was thrown.
 */
package com.fenmelio.appconsent.core.listener

interface AppConsentSetConsentableConsentsCallback {
    fun onSuccess()
    fun onError(throwable: Throwable)
}
