package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.rounds.DeleteRoundRoundedScene
import com.zenrotor.compose.scenes.square.rounds.DeleteRoundScene

/**
 * Destination content for deleting a round; the round-screen flag picks DeleteRoundRoundedScene,
 * otherwise DeleteRoundScene.
 */
internal class DeleteRoundNavContent(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        // Tracing is optional; both the start and end calls check isTraceInProgress so nothing is
        // emitted when no trace is running.
        if (isTraceInProgress()) traceEventStart(
            -698312048,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:204)"
        )
        if (isRoundScreen) {
            // Each scene sits in its own keyed replaceable group so that switching layouts
            // replaces the subtree instead of reusing the other branch's state.
            composer.startReplaceableGroup(-1097058941)
            DeleteRoundRoundedScene(
                navController,
                activity.baseViewModel,
                composer,
                72
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1097058772)
            DeleteRoundScene(
                navController,
                activity.baseViewModel,
                composer,
                72
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
