/*
 * Error callback that does nothing with any throwable passed to it.
 */
package com.fenmelio.appconsent.core

private object SetExtraConsentableConsentsErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {}
}
