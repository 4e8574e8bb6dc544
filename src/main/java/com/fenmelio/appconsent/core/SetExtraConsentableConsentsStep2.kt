/*
 * Sets the status of one extra consent: finds the cached consentable whose extra id matches,
 * applies that key's status, and calls saveConsents(false) only for the map's last key.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class SetExtraConsentableConsentsStep2(
    private val common: AppConsentCommon,
    private val consents: Map<String, ConsentStatus>
) : (suspend (Any?) -> Flow<*>) {

    override suspend fun invoke(p1: Any?): Flow<*> {
        // A non-String argument fails here with ClassCastException.
        val extraId = p1 as String // of type Any? for flatMapConcat
        // When no cached consentable matches, -1 is passed on as the id.
        val id = common.consentablesInCache.firstOrNull { it.extraId == extraId }?.id ?: -1
        return common.setConsentableStatus(id, consents[extraId] ?: ConsentStatus.UNDEFINED)
            .flatMapConcat {
                // Earlier keys end with an empty flow, so only the last key emits downstream.
                if (extraId == consents.keys.last()) {
                    common.saveConsents(false)
                } else {
                    emptyFlow()
                }
            }
    }
}
