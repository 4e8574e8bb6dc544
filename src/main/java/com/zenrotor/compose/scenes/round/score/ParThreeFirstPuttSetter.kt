/*
 * Wraps setFirstPut as an (Int) -> Unit callback passing each value to the view model unchanged.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

class ParThreeFirstPuttSetter(private val scoreEntryViewModel: ScoreEntryViewModel) :
    (Int) -> Unit {
    override fun invoke(putt: Int) {
        scoreEntryViewModel.setFirstPut(putt)
    }
}
