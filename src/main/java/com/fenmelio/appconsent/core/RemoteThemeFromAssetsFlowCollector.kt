/*
 * Collector for RemoteThemeFromAssetsFlow that converts each incoming Configuration and hands the
 * resulting theme downstream, one at a time.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import com.fenmelio.appconsent.core.util.toRemoteTheme

import kotlinx.coroutines.flow.FlowCollector

class RemoteThemeFromAssetsFlowCollector(
    private val collector: FlowCollector<RemoteTheme>,
    private val outer: RemoteThemeFromAssetsFlow
) : FlowCollector<Configuration> {
    override suspend fun emit(value: Configuration) {
        // The downstream collector handles the theme before this returns, so the source does not
        // emit again until it has finished; conversion errors reach the source's collect.
        collector.emit(value.toRemoteTheme())
    }
}
