/*
 * Callback that passes the first putt value unchanged, with no range check, to the view model's
 * setFirstPut.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetFirstPutt(
    private val scoreEntryViewModel: ScoreEntryViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        scoreEntryViewModel.setFirstPut(p1)
    }
}
