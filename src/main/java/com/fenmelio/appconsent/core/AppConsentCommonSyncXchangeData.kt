/*
 * Handles a sync error by doing nothing; the collector gets no value.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

internal suspend inline fun onSyncXchangeDataError(collector: FlowCollector<Boolean>, error: Throwable) {
    /*Errors are ignored*/
}
