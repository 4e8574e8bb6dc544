/*
 * Renders the actions destination, choosing the round-screen scene or the square one from a flag
 * fixed at construction; both scenes receive the navigation controller and the activity's
 * baseViewModel.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.actions.ActionsRoundScene

internal class ActionsNavContent(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity
) {
    @Composable
    fun Content(entry: NavBackStackEntry) {
        entry.arguments?.getString("id")
        // isRoundScreen is a constructor value, so one instance always renders the same variant.
        if (isRoundScreen) {
            ActionsRoundScene(
                navController,
                this.activity.baseViewModel
            )
        } else {
            ActionsScene(
                navController,
                this.activity.baseViewModel
            )
        }
    }
}
