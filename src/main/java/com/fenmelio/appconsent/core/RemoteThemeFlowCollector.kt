/*
 * Collector used by RemoteThemeFlow: it receives Configuration values from the source and passes
 * each converted theme downstream in the same order.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.fenmelio.appconsent.core.util.toRemoteTheme

import kotlinx.coroutines.flow.FlowCollector

class RemoteThemeFlowCollector(
    private val collector: FlowCollector<RemoteTheme>,
    private val outer: RemoteThemeFlow
) : FlowCollector<Configuration> {
    // Maps each configuration to its remote theme.
    override suspend fun emit(value: Configuration) {
        // This suspends until the downstream collector has handled the theme, so the source waits
        // on it; an exception from toRemoteTheme propagates out of the source's collect.
        collector.emit(value.toRemoteTheme())
    }
}
