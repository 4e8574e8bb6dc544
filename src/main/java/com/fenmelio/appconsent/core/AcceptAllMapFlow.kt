/*
 * Cold flow that turns each State of source into a Boolean by saving it through the shared state
 * DAO.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class AcceptAllMapFlow(
    val source: Flow<State?>,
    val common: AppConsentCommon,
): Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>): Unit {
        // Each collect call collects source again through a new AcceptAllMapCollector.
        return source.collect(
            AcceptAllMapCollector(
                collector,
                this
            )
        )
    }
}
