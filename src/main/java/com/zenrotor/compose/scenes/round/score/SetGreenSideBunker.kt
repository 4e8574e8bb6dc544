/*
 * Callback that passes the chosen greenside bunker chip or pitch value unchanged to the score
 * entry view model.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.enums.ChipOrPitch
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetGreenSideBunker(
    private val scoreEntryViewModel: ScoreEntryViewModel
) : (ChipOrPitch) -> Unit {
    override fun invoke(it: ChipOrPitch) {
        scoreEntryViewModel.setGreenSideBunker(it)
    }
}
