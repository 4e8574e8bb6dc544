/*
 * Wraps a Boolean flow so that each collected value goes through SaveConsentsCollector, with
 * updateListener deciding whether the consent listener field is refreshed first.
 */
package com.fenmelio.appconsent.core

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SaveConsentsMappedFlow(
    private val flow: Flow<Boolean>,
    val common: AppConsentCommon,
    val updateListener: Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return flow.collect(SaveConsentsCollector(collector, this))
    }
}
