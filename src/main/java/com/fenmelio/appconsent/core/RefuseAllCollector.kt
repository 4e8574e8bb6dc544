/*
 * Receives each State from the wrapped flow, saves it through the state DAO reached via the outer
 * flow, and forwards the Boolean the save returns downstream.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State

import kotlinx.coroutines.flow.FlowCollector

class RefuseAllCollector(private val collector: FlowCollector<Boolean>,
                         private val outer: RefuseAllMappedFlow,
) : FlowCollector<State> {

    override suspend fun emit(value: State) {
        outer.common.mStateDao.save(value)
                .let { collector.emit(it) }
    }

}
