/*
 * Flow that maps each Configuration from the source to a RemoteTheme. Every collection subscribes
 * to the source anew through a fresh RemoteThemeFromServerFlowCollector.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteThemeFromServerFlow(
    private val source: Flow<Configuration>
) : Flow<RemoteTheme> {
    override suspend fun collect(collector: FlowCollector<RemoteTheme>) {
        source.collect(RemoteThemeFromServerFlowCollector(collector, this))
    }
}
