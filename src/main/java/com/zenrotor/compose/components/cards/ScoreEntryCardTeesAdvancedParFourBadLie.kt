/*
 * Click handler that records BAD_LIE in the shared tee-shot state and passes it to the optional
 * callback.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.TeeShotResults

internal class ScoreEntryCardTeesAdvancedParFourBadLie(
    private val tResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        tResult.value = TeeShotResults.BAD_LIE
        // With a null callback, the state still updates.
        onTeeShotClicked?.invoke(tResult.value)
    }
}
