/*
 * Flow that maps each Configuration from the source to a RemoteTheme. Each collect call collects
 * the source again through a new RemoteThemeFromAssetsFlowCollector.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteThemeFromAssetsFlow(
    private val source: Flow<Configuration>
) : Flow<RemoteTheme> {
    override suspend fun collect(collector: FlowCollector<RemoteTheme>) {
        source.collect(RemoteThemeFromAssetsFlowCollector(collector, this))
    }
}
