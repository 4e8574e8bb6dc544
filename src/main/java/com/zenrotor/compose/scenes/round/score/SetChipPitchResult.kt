/*
 * Callback that passes the chosen chip or pitch result straight to the score entry view model and
 * keeps no state.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.enums.ChipOrPitch
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetChipPitchResult(
    private val scoreEntryViewModel: ScoreEntryViewModel
) : (ChipOrPitch) -> Unit {
    override fun invoke(it: ChipOrPitch) {
        scoreEntryViewModel.setChipPitchResult(it)
    }
}
