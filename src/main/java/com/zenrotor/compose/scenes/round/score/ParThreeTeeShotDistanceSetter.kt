/*
 * Wraps setTeeShotDistance as an (Int) -> Unit callback passing each distance to the view model
 * unchanged.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

class ParThreeTeeShotDistanceSetter(private val scoreEntryViewModel: ScoreEntryViewModel) :
    (Int) -> Unit {
    override fun invoke(distance: Int) {
        scoreEntryViewModel.setTeeShotDistance(distance)
    }
}
