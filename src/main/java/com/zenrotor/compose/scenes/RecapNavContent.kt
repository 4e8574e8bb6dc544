/*
 * Renders the hole recap destination, choosing the round or square recap scene by screen shape;
 * both get the activity's baseViewModel and then the navigation controller, and the entry is
 * ignored.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.hole.HoleRecapRoundScene
import com.zenrotor.compose.scenes.square.hole.HoleRecapScene

internal class RecapNavContent(
    private val isRoundScreen: Boolean,
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        // The flag comes from the constructor, so each instance keeps showing the same variant.
        if (isRoundScreen) {
            HoleRecapRoundScene(
                activity.baseViewModel,
                navController
            )
        } else {
            HoleRecapScene(
                activity.baseViewModel,
                navController
            )
        }
    }
}
