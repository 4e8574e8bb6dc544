package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.hole.HoleRecapRoundScene
import com.zenrotor.compose.scenes.square.hole.HoleRecapScene

/**
 * Destination content for the hole recap screen, choosing the round or square recap scene by
 * isRoundScreen.
 */
internal class RecapNavContent(
    private val isRoundScreen: Boolean,
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            -271042319,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:196)"
        )
        if (isRoundScreen) {
            // Distinct group keys per branch keep the round and square recap slot tables apart;
            // start and end calls must stay paired within the branch.
            composer.startReplaceableGroup(-1097059285)
            HoleRecapRoundScene(
                activity.baseViewModel,
                navController,
                composer,
                72
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1097059124)
            // Unlike the actions scenes, the recap scenes take the view model before the nav
            // controller.
            HoleRecapScene(
                activity.baseViewModel,
                navController,
                composer,
                72
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
