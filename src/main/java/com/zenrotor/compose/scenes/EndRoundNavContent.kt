package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.rounds.EndRoundRoundedScene
import com.zenrotor.compose.scenes.square.rounds.EndRoundScene

/**
 * Destination content for ending a round, switching between rounded and square scenes by
 * isRoundScreen.
 */
internal class EndRoundNavContent(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            583497139,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:184)"
        )
        if (isRoundScreen) {
            // Each branch has its own replaceable group key so the two scenes never share slot
            // state; the start and end calls stay paired.
            composer.startReplaceableGroup(-1097059765)
            EndRoundRoundedScene(
                navController,
                activity.baseViewModel,
                composer,
                72
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1097059599)
            EndRoundScene(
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
