/*
 * Contract for reporting score validation errors and for observing the most recently reported
 * value.
 */
package com.zenrotor.compose.repository.score

import kotlinx.coroutines.flow.StateFlow

interface ScoreValidationRepository {
    suspend fun scoreNotValidated(errors: String?)

    val notValidatedScore: StateFlow<String?>
}
