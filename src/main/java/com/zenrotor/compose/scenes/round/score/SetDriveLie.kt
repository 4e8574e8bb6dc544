/*
 * Callback that records a tee shot result in the score entry view model, then sets the shared
 * Compose approach lie state from that result.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.runtime.MutableState
import com.zenrotor.compose.enums.ApproachLie
import com.zenrotor.compose.enums.TeeShotResults
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SetDriveLie(
    private val scoreEntryViewModel: ScoreEntryViewModel,
    private val approachLie: MutableState<ApproachLie>
) : (TeeShotResults) -> Unit {
    override fun invoke(it: TeeShotResults) {
        scoreEntryViewModel.setDriveLie(it)
        // Only FAIRWAY gives a fairway approach lie; any other tee shot result sets ROUGH.
        approachLie.value = when (it) {
            TeeShotResults.FAIRWAY -> ApproachLie.FAIRWAY
            else -> ApproachLie.ROUGH
        }
    }
}
