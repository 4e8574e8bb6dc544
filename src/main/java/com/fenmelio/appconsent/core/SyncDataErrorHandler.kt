/*
 * An error callback that takes a Throwable and does nothing with it.
 */
package com.fenmelio.appconsent.core

internal object SyncDataErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) { /*No Op*/ }
}
