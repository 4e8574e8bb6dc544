/*
 * Saves the current round through the view model, then navigates home.
 */
package com.zenrotor.compose.scenes.round.rounds

import androidx.navigation.NavHostController

import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.viewmodels.BaseViewModel

internal class SaveRoundAndGoHome(
    private val baseViewModel: BaseViewModel,
    private val navHostController: NavHostController
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        baseViewModel.saveRound()
        // popUpTo Home removes the entries above the existing Home before navigating, so back no
        // longer reaches the round screens.
        navHostController.navigate(Destination.Home.route) { popUpTo(Destination.Home.route) }
    }

}
