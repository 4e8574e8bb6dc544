/*
 * Callback that passes the chosen approach lie straight to the score entry view model and keeps no
 * state.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.enums.ApproachLie
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetApproachLie(
    private val scoreEntryViewModel: ScoreEntryViewModel
) : (ApproachLie) -> Unit {
    override fun invoke(it: ApproachLie) {
        scoreEntryViewModel.setApproachLie(it)
    }
}
