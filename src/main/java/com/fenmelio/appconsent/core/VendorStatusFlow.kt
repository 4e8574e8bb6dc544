/*
 * Saves each State from the wrapped flow with common's mStateDao and emits the Boolean that each
 * save returns; collecting again collects the source again.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.collect

class VendorStatusFlow(
    private val flow: Flow<State>,
    private val common: AppConsentCommon
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect {
            collector.emit(common.mStateDao.save(it))
        }
    }
}
