/*
 * Wraps navigation to the delete-round route in a Unit-to-Unit function so a button can call it.
 */
package com.zenrotor.compose.scenes.round.rounds

import androidx.navigation.NavHostController

import com.zenrotor.compose.navigation.Destination

internal class NavigateToDeleteRound(private val navHostController: NavHostController) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        navHostController.navigate(Destination.DeleteRound.route)
    }
}
