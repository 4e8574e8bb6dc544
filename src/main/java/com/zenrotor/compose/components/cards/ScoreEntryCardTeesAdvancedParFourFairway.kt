/*
 * Click handler storing FAIRWAY in the shared tee-shot state and passing it to the optional
 * callback.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.TeeShotResults

internal class ScoreEntryCardTeesAdvancedParFourFairway(
    private val tResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        // Set before notifying, so the callback and the state agree.
        tResult.value = TeeShotResults.FAIRWAY
        onTeeShotClicked?.invoke(tResult.value)
    }
}
