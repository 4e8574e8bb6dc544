/*
 * Adapts setGreenSideBunker into a (ChipOrPitch) -> Unit callback, so a bunker card hands each
 * choice straight to the view model.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.enums.ChipOrPitch
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

class ParThreeGreenSideBunkerSetter(private val scoreEntryViewModel: ScoreEntryViewModel) :
    (ChipOrPitch) -> Unit {
    override fun invoke(it: ChipOrPitch) {
        scoreEntryViewModel.setGreenSideBunker(it)
    }
}
