package com.fenmelio.appconsent.core

/**
 * Throwable handler with an empty body, so errors given to it are discarded.
 */
internal object RemoteThemeOnError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }
}
