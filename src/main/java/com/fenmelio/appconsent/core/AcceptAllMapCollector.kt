/*
 * Forwards every state from the wrapped flow to the state DAO and emits the Boolean save result
 * downstream.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.FlowCollector

class AcceptAllMapCollector(
    private val collector: FlowCollector<Boolean>,
    private val outer: AcceptAllMapFlow
) : FlowCollector<State?> {

    override suspend fun emit(value: State?) {
        // Null states are passed to save as well.
        val saved = outer.common.mStateDao.save(value)
        return collector.emit(saved)
    }

}
