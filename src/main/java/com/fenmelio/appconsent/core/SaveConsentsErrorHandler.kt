/*
 * Error callback that ignores any Throwable passed to it.
 */
package com.fenmelio.appconsent.core

internal object SaveConsentsErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        /* no-op */
    }
}
