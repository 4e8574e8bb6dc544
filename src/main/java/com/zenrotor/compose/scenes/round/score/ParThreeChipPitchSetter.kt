/*
 * Adapts setChipPitchResult into a (ChipOrPitch) -> Unit callback, so a chip card hands each
 * choice straight to the view model.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.enums.ChipOrPitch
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

class ParThreeChipPitchSetter(private val scoreEntryViewModel: ScoreEntryViewModel) :
    (ChipOrPitch) -> Unit {
    override fun invoke(it: ChipOrPitch) {
        scoreEntryViewModel.setChipPitchResult(it)
    }
}
