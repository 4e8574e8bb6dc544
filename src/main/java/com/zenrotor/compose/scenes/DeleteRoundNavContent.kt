/*
 * Renders the delete-round destination, using DeleteRoundRoundedScene on round screens and
 * DeleteRoundScene otherwise; both get the navigation controller first and the activity's
 * baseViewModel second, and the entry's arguments are ignored.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.rounds.DeleteRoundRoundedScene
import com.zenrotor.compose.scenes.square.rounds.DeleteRoundScene

internal class DeleteRoundNavContent(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        // The flag comes from the constructor, so each instance keeps showing the same variant.
        if (isRoundScreen) {
            DeleteRoundRoundedScene(
                navController,
                activity.baseViewModel
            )
        } else {
            DeleteRoundScene(
                navController,
                activity.baseViewModel
            )
        }
    }
}
