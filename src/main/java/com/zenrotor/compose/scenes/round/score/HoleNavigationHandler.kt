/*
 * Runs when a hole's entry is confirmed. It sends the versus score for the hole to the view model,
 * clears the progress indicator, then navigates to either the hole recap or the round screen.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

internal class HoleNavigationHandler(
    private val scoreEntryViewModel: ScoreEntryViewModel,
    private val hole: Int?,
    private val progressIndicator: MutableState<Boolean>,
    private val navController: NavHostController
) : Function1<Unit, Unit> {
    override fun invoke(it: Unit) {
        // A null hole is passed on unchanged, and the route check below then sends it to the round
        // screen.
        scoreEntryViewModel.sendVersusScore(hole)
        // Holes 9 and 18 go to the recap, every other hole back to the round
        val route = if (hole == 9) {
            Destination.HoleRecap.route
        } else if (hole == 18) {
            Destination.HoleRecap.route
        } else {
            Destination.Round.route
        }
        progressIndicator.value = false
        // Every navigation from here uses the shared RoundNavigationOptions builder.
        navController.navigate(route = route, builder = RoundNavigationOptions)
    }
}
