package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.TeeShotResults

/**
 * Tee-shot handler setting the result to left.
 *
 * @param tResult Tee-shot state.
 * @param onTeeShotClicked Optional tee-shot callback.
 */
internal class ScoreEntryCardTeesLeft(
    private val tResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {
    /**
     * The state is set whether or not a callback is given. A null callback still records the tee
     * shot.
     */
    override fun invoke() {
        // Assign first so the callback and any reader of the state agree on LEFT.
        tResult.value = TeeShotResults.LEFT
        // Calls the onTeeShotClicked callback with the current value
        onTeeShotClicked?.invoke(tResult.value)
    }
}
