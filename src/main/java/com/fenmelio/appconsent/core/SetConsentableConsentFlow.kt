/*
 * Applies the status stored for one IAB id to the matching cached consentable, and saves consents
 * once the map's last id has been set.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat

internal class SetConsentableConsentFlow(
        private val common: AppConsentCommon,
        private val statuses: Map<Int, ConsentStatus>,
) {
    suspend operator fun invoke(id: Int): Flow<Boolean> {
        val consentable = common.consentablesInCache.firstOrNull { it.iabId == id }
        // An id with no matching cached consentable is passed on as -1, and an id missing from
        // statuses gets UNDEFINED.
        val consentableId = consentable?.id ?: -1
        val status = statuses[id] ?: ConsentStatus.UNDEFINED
        return common.setConsentableStatus(consentableId, status)
                .flatMapConcat {
                    // Only the map's last key chains into saveConsents(false); for other ids each
                    // value is dropped, so nothing is emitted. statuses must be non-empty, or
                    // last() throws.
                    if (id == statuses.keys.last()) common.saveConsents(false) else emptyFlow()
                }
    }
}
