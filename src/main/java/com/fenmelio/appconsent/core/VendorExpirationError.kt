package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow error handler: the failure ends the stream without emitting a fallback value.
 */
internal object VendorExpirationError : suspend (FlowCollector<String>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<String>, error: Throwable) {
        // Errors are swallowed and nothing is emitted.
    }
}
