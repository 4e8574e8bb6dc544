/*
 * Adapts setTeeShotError into a (TeeShotError) -> Unit callback, so an error card hands each
 * choice straight to the view model.
 */
package com.zenrotor.compose.scenes.round.score

import com.zenrotor.compose.enums.TeeShotError
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

class ParThreeTeeShotErrorSetter(private val scoreEntryViewModel: ScoreEntryViewModel) :
    (TeeShotError) -> Unit {
    override fun invoke(it: TeeShotError) {
        scoreEntryViewModel.setTeeShotError(it)
    }
}
