/*
 * Chooses where a tap on a hole recap leads when used as a (Unit) -> Unit callback: it tells the
 * view model whether play continues, then navigates.
 */
package com.zenrotor.compose.scenes.round.hole

import androidx.navigation.NavHostController

import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.navigation.GameState
import com.zenrotor.compose.viewmodels.BaseViewModel

internal class HoleRecapContinueAction(
    private val viewModel: BaseViewModel,
    private val holeNum: Int,
    private val navHostController: NavHostController
) : (Unit) -> Unit {

    override fun invoke(p1: Unit) {
        when {
            // Only hole 10 of an eighteen-hole game continues: entries above the existing Round
            // are popped with Round kept, then Round is pushed again.
            viewModel.gameState.value == GameState.EighteenHole && holeNum == 10 -> {
                viewModel.willContinuePlaying(true)
                navHostController.navigate(Destination.Round.route) {
                    popUpTo(Destination.Round.route) {
                        inclusive = false
                    }
                }
            }
            else -> {
                // Every other case ends the round, and popping HoleRecap inclusively stops back
                // from returning to the recap.
                viewModel.willContinuePlaying(false)
                navHostController.navigate(Destination.EndRound.route) {
                    popUpTo(Destination.HoleRecap.route) {
                        inclusive = true
                    }
                }
            }
        }
    }
}
