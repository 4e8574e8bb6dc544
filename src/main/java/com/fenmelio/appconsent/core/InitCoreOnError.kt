/*
 * Throwable handler that returns without acting, so any error passed in is dropped.
 */
package com.fenmelio.appconsent.core

internal object InitCoreOnError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {

    }
}
