/*
 * Reports success, or failure with a throwable that may be null.
 */
package com.fenmelio.appconsent.core.listener

interface AppconsentSaveExternalIdsListener {
    fun success()
    fun failed(throwable: Throwable?)
}
