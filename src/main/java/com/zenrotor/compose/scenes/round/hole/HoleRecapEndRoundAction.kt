/*
 * Ends the round from a hole recap: it opens EndRound and pops the stack through the HoleRecap
 * entry, so back skips the recap.
 */
package com.zenrotor.compose.scenes.round.hole

import androidx.navigation.NavHostController

import com.zenrotor.compose.navigation.Destination

internal class HoleRecapEndRoundAction(
    private val navHostController: NavHostController
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        navHostController.navigate(Destination.EndRound.route) {
            popUpTo(Destination.HoleRecap.route){
                inclusive = true
            }

        }
    }
}
