package com.zenrotor.compose.scenes.square.rounds

import androidx.navigation.NavHostController

import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.viewmodels.BaseViewModel

// Deletes the current round, then returns to a fresh Home screen.
internal class DeleteAndGoHome(
    private val baseViewModel: BaseViewModel,
    private val navHostController: NavHostController
) : (Unit) -> Unit {
    /**
     * Deletion runs before navigating, so Home is composed after the round is already gone.
     */
    override fun invoke(it: Unit) {
        baseViewModel.deleteRound()
        navHostController.navigate(Destination.Home.route, NavigateHomeInclusive)
    }
}
