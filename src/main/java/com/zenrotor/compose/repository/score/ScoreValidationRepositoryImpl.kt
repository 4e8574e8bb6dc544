/*
 * Holds the latest score validation error in a shared singleton state flow. Callers replace the
 * stored value, and readers observe it through a read-only view.
 */
package com.zenrotor.compose.repository.score

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@Singleton
class ScoreValidationRepositoryImpl @Inject constructor(): ScoreValidationRepository {
    private val _notValidated: MutableStateFlow<String?> = MutableStateFlow(null)

    override suspend fun scoreNotValidated(errors: String?) {
        // Passing null clears any earlier error. Setting a value equal to the current one emits
        // nothing new.
        _notValidated.value = errors
    }

    override val notValidatedScore: StateFlow<String?> get() = _notValidated.asStateFlow()
}
