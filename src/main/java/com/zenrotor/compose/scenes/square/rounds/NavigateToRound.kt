package com.zenrotor.compose.scenes.square.rounds

import androidx.navigation.NavHostController

import com.zenrotor.compose.navigation.Destination

// Keeps the round: goes back to the round screen, leaving Home below it on the back stack.
internal class NavigateToRound(private val navHostController: NavHostController) : (Unit) -> Unit {
    /**
     * Navigating to Round with PopUpToHome pops everything above Home, so this screen is not left
     * on the back stack.
     */
    override fun invoke(it: Unit) {
        navHostController.navigate(Destination.Round.route, PopUpToHome)
    }
}
