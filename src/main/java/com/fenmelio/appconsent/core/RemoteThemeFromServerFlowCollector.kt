/*
 * Collector for RemoteThemeFromServerFlow that receives Configuration values and forwards each
 * converted theme downstream in arrival order.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.fenmelio.appconsent.core.util.toRemoteTheme

import kotlinx.coroutines.flow.FlowCollector

class RemoteThemeFromServerFlowCollector(
    private val collector: FlowCollector<RemoteTheme>,
    private val outer: RemoteThemeFromServerFlow
) : FlowCollector<Configuration> {
    override suspend fun emit(value: Configuration) {
        // The downstream collector runs before this returns, so each configuration is fully
        // handled before the next is taken; a throw from toRemoteTheme ends the source's collect.
        collector.emit(value.toRemoteTheme())
    }
}
