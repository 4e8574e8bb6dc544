/*
 * Callback that passes the chosen tee shot error straight to the score entry view model and keeps
 * no state.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.enums.TeeShotError
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetTeeShotError(
    private val scoreEntryViewModel: ScoreEntryViewModel
) : (TeeShotError) -> Unit {
    override fun invoke(it: TeeShotError) {
        scoreEntryViewModel.setTeeShotError(it)
    }
}
