/*
 * Flow that turns each Configuration from the source into a RemoteTheme. Every collect call starts
 * a new collection of the source through a new RemoteThemeFlowCollector.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.RemoteTheme
import com.fenmelio.appconsent.core.model.api.proto.Configuration

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RemoteThemeFlow(
    private val source: Flow<Configuration>
) : Flow<RemoteTheme> {
    override suspend fun collect(collector: FlowCollector<RemoteTheme>) {
        source.collect(RemoteThemeFlowCollector(collector, this))
    }
}
