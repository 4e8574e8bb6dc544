/*
 * Renders the shot-tracking destination through TrackingShotScene from the square package on every
 * screen shape, since no shape flag is taken and the entry is ignored.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.square.shots.TrackingShotScene

internal class TrackingShotsNavContent(
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        TrackingShotScene(
            activity.baseViewModel,
            navController
        )
    }
}
