package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.ApproachLie

/**
 * Approach-lie handler setting the result to rough.
 *
 * @param onApproachLieClick Optional approach-lie callback.
 * @param tResultDelegate State holding the approach-lie state.
 */
internal class ScoreEntryApproachLieAdvancedRough(
    private val onApproachLieClick: ((ApproachLie) -> Unit)?,
    private val tResultDelegate: MutableState<MutableState<ApproachLie>>,
) : () -> Unit {
    /**
     * The lie goes into the inner state the outer one holds at click time, so swapping the inner
     * state redirects later clicks.
     */
    override fun invoke() {
        // Written before the callback, so reading the state inside the callback already gives
        // ROUGH.
        tResultDelegate.value.value = ApproachLie.ROUGH
        // Calls the approach-lie callback with the current value
        onApproachLieClick?.invoke(tResultDelegate.value.value)
    }
}
