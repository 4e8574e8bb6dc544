/*
 * Turns a stream of reducer states into a stream of booleans by saving each state through the
 * state DAO.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

internal class ConsentableStatusFlow(
    private val source: Flow<State>,
    private val common: AppConsentCommon
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each upstream state is saved and its result emitted before the next state is taken.
        source.collect { state ->
            collector.emit(common.mStateDao.save(state))
        }
    }
}
