/*
 * Passes each Boolean from the wrapped flow downstream unchanged, but when the outer flow's
 * updateListener is set it first copies the DAO's current state into mConsentListener.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.FlowCollector

class SaveConsentsCollector(private val collector: FlowCollector<Boolean>,
                            private val outer: SaveConsentsMappedFlow,
) : FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        if (outer.updateListener) {
            outer.common.mConsentListener = outer.common.mStateDao.getState()
        }
        collector.emit(value)
    }
}
