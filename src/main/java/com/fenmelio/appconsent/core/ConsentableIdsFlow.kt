/*
 * Turns the keys of a status map into a cold flow that emits each id in the map's iteration order
 * every time it is collected.
 */
package com.fenmelio.appconsent.core

import com.fenmelio.appconsent.core.model.ConsentStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal class ConsentableIdsFlow(private val statuses: Map<Int, ConsentStatus>) {
    suspend operator fun invoke(): Flow<Int> = flow {
        statuses.keys.forEach {
            emit(it)
        }
    }
}
