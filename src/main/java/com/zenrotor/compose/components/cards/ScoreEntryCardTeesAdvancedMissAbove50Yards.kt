/*
 * Acts as a no-argument click handler that stores MISS_ABOVE_50_YARDS in the shared tee-shot
 * state, then reports that stored value to the optional callback.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.TeeShotResults

internal class ScoreEntryCardTeesAdvancedMissAbove50Yards(
    private val tResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        tResult.value = TeeShotResults.MISS_ABOVE_50_YARDS
        // Calls the onTeeShotClicked callback with the current value
        onTeeShotClicked?.invoke(tResult.value)
    }
}
