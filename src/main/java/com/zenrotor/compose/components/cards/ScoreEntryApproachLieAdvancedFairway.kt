package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.ApproachLie

/**
 * Approach-lie handler setting the result to fairway.
 *
 * @param onApproachLieClick Optional approach-lie callback.
 * @param tResultDelegate State holding the approach-lie state.
 */
internal class ScoreEntryApproachLieAdvancedFairway(
    private val onApproachLieClick: ((ApproachLie) -> Unit)?,
    private val tResultDelegate: MutableState<MutableState<ApproachLie>>,
) : () -> Unit {
    /**
     * The outer state holds the inner state. The lie is written into whichever inner state it
     * holds at click time.
     */
    override fun invoke() {
        // Written before the callback, so reading the state inside the callback already gives
        // FAIRWAY.
        tResultDelegate.value.value = ApproachLie.FAIRWAY
        // Calls the approach-lie callback with the current value
        onApproachLieClick?.invoke(tResultDelegate.value.value)
    }
}
