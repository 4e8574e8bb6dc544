/*
 * Applies a map of consent statuses keyed by integer id once the notice flow emits, setting each
 * status in key order and saving consents after the last key. Work runs on the default dispatcher,
 * errors go to onError, and action runs for each value the save step emits.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOn

@OptIn(ExperimentalCoroutinesApi::class, FlowPreview::class)
internal class SetConsentableConsentsBlock(
    private val common: AppConsentCommon,
    private val consents: Map<Int, ConsentStatus>,
    private val onError: (Throwable) -> Unit,
    private val action: () -> Unit
) {

    suspend fun run() {
        common.notice
            .flatMapConcat {
                // Each notice emission starts a new pass over every key; an empty map emits
                // nothing, so no save happens and action is never called.
                consents.keys.asFlow()
            }
            .flatMapConcat { id ->
                common.setConsentableStatus(id, consents[id] ?: ConsentStatus.UNDEFINED)
                    .flatMapConcat {
                        // Consents are only saved once the last entry has been applied
                        if (id == consents.keys.last()) {
                            common.saveConsents(false)
                        } else {
                            emptyFlow()
                        }
                    }
            }
            .flowOn(Dispatchers.Default)
            .catch { onError.invoke(it) }
            .collect {
                action.invoke()
            }
    }
}
