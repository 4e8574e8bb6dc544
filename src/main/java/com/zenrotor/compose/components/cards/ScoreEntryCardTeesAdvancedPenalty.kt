/*
 * Click handler storing PENALTY in the shared tee-shot state and passing it to the optional
 * callback.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.TeeShotResults

internal class ScoreEntryCardTeesAdvancedPenalty(
    private val tResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        // Replaces whatever result was selected before.
        tResult.value = TeeShotResults.PENALTY
        onTeeShotClicked?.invoke(tResult.value)
    }
}
