/*
 * Callback that passes the versus putt count unchanged, without validation, to the score entry
 * view model.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetVersusPutts(
    private val scoreEntryViewModel: ScoreEntryViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        scoreEntryViewModel.setVersusPutts(p1)
    }
}
