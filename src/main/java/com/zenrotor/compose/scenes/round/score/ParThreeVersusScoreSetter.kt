/*
 * Wraps setVersusScore as an (Int) -> Unit callback passing each score to the view model
 * unchanged.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

class ParThreeVersusScoreSetter(private val scoreEntryViewModel: ScoreEntryViewModel) :
    (Int) -> Unit {
    override fun invoke(score: Int) {
        scoreEntryViewModel.setVersusScore(score)
    }
}
