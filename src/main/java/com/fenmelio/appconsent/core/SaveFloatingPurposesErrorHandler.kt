/*
 * Error callback that ignores the nullable Throwable passed to it.
 */
package com.fenmelio.appconsent.core

internal object SaveFloatingPurposesErrorHandler : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        /* no-op */
    }

}
