/*
 * Wraps setVersusPutts as an (Int) -> Unit callback passing each putt count unchanged.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

class ParThreeVersusPuttsSetter(private val scoreEntryViewModel: ScoreEntryViewModel) :
    (Int) -> Unit {
    override fun invoke(putts: Int) {
        scoreEntryViewModel.setVersusPutts(putts)
    }
}
