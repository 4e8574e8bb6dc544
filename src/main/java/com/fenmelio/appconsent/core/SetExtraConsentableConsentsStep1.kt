/*
 * Flow step that ignores its argument and emits each string key of the consents map in iteration
 * order.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class SetExtraConsentableConsentsStep1(
    private val consents: Map<String, ConsentStatus>
) : (suspend (Any?) -> Flow<String>) {

    /**
     * The keys are read when the flow is collected, not when invoke is called.
     */
    override suspend fun invoke(p1: Any?): Flow<String> = flow {
        consents.keys.forEach { consentId ->
            emit(consentId)
        }
    }
}
