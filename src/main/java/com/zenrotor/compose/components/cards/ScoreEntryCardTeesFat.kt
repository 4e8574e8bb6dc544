package com.zenrotor.compose.components.cards

import androidx.compose.runtime.MutableState

import com.zenrotor.compose.enums.TeeShotResults

/**
 * Tee-shot handler setting the result to fat.
 *
 * @param tResult Tee-shot state.
 * @param onTeeShotClicked Optional tee-shot callback.
 */
internal class ScoreEntryCardTeesFat(
    private val tResult: MutableState<TeeShotResults>,
    private val onTeeShotClicked: ((TeeShotResults) -> Unit)?,
) : () -> Unit {
    /**
     * The state is set whether or not a callback is given, and the callback receives the stored
     * value.
     */
    override fun invoke() {
        // Assign first so the callback sees FAT through the state too.
        tResult.value = TeeShotResults.FAT
        onTeeShotClicked?.invoke(tResult.value)
    }
}
