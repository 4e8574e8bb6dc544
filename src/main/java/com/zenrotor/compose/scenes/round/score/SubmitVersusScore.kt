/*
 * Submits a versus score for a hole through the view model, hides the progress indicator, and then
 * navigates, removing Round and everything above it from the back stack.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class SubmitVersusScore(
    private val scoreEntryViewModel: ScoreEntryViewModel,
    private val hole: Int?,
    private val progressIndicator: MutableState<Boolean>,
    private val navController: NavHostController
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        scoreEntryViewModel.sendVersusScore(hole)
        // Holes 9 and 18 go to the hole recap. Any other number, such as 5, or a null hole returns
        // to Round.
        val route = when (hole) {
            9 -> Destination.HoleRecap.route
            18 -> Destination.HoleRecap.route
            else -> Destination.Round.route
        }
        progressIndicator.value = false
        navController.navigate(route, RoundNavigationOptions)
    }
}
