/*
 * Error callback that does nothing with any throwable passed to it.
 */
package com.fenmelio.appconsent.core

internal object IgnoreErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Empty
    }

}
