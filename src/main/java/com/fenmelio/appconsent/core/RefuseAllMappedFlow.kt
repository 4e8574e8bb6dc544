/*
 * Maps a flow of State into a flow of Boolean by collecting it with a RefuseAllCollector, which
 * persists each state; common stays public so that collector can reach the DAO.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RefuseAllMappedFlow(private val flow: Flow<State>,
                          val common: AppConsentCommon) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(RefuseAllCollector(collector, this))
    }
}
