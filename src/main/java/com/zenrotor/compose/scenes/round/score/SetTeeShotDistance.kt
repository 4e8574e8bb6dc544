/*
 * Callback that passes a tee shot distance unchanged, without validation, to the score entry view
 * model.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetTeeShotDistance(
    private val scoreEntryViewModel: ScoreEntryViewModel
) : (Int) -> Unit {
    override fun invoke(p1: Int) {
        scoreEntryViewModel.setTeeShotDistance(p1)
    }
}
