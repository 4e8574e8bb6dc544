/*
 * Error callback that ignores the Throwable it receives.
 */
package com.fenmelio.appconsent.core

internal object SetConsentableConsentsErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        /* no-op */
    }
}
