/*
 * Renders score entry for one hole by reading the optional "scorecardHoleId" string from the route
 * and passing it, with the screen-shape flag, to the activity's EnterScoreWatch.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

internal class EnterScoreWatchNavContent(
    private val activity: WelcomeActivity,
    private val isRoundScreen: Boolean
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        // This is null when the bundle is missing or the key is absent, and it is passed on
        // unchanged.
        val holeId = it.arguments?.getString("scorecardHoleId")
        activity.EnterScoreWatch(
            holeId,
            isRoundScreen
        )
    }
}
