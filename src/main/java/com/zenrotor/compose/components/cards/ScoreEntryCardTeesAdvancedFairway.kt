/*
 * Acts as a no-argument click handler that writes FAIRWAY into the shared tee-shot state and then
 * reports it to the optional callback.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.TeeShotResults

internal class ScoreEntryCardTeesAdvancedFairway(
    private val tResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        tResult.value = TeeShotResults.FAIRWAY
        // Calls the onTeeShotClicked callback with the current value
        onTeeShotClicked?.invoke(tResult.value)
    }
}
