package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.pager.InitRoundPager
import com.zenrotor.compose.scenes.square.pager.InitPager

/**
 * Destination content for the pager; the condition is inverted compared with the other
 * destinations, so the square InitPager is the first branch.
 */
internal class PagerNavContent(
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
            1438036597,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:164)"
        )
        if (!isRoundScreen) {
            // Separate keyed groups for the square and round pagers keep their composition state
            // distinct; every start needs its matching end.
            composer.startReplaceableGroup(-1097060519)
            InitPager(
                activity.baseViewModel,
                navController,
                composer,
                72
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1097060426)
            InitRoundPager(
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
