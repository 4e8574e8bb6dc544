/*
 * Renders the end-round destination, using EndRoundRoundedScene on round screens and EndRoundScene
 * otherwise; both get the navigation controller and the activity's baseViewModel, and the entry's
 * arguments are ignored.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.rounds.EndRoundRoundedScene
import com.zenrotor.compose.scenes.square.rounds.EndRoundScene

internal class EndRoundNavContent(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        // The flag comes from the constructor, so each instance keeps showing the same variant.
        if (isRoundScreen) {
            EndRoundRoundedScene(
                navController,
                activity.baseViewModel
            )
        } else {
            EndRoundScene(
                navController,
                activity.baseViewModel
            )
        }
    }
}
