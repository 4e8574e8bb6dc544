package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry

/**
 * Destination content for score entry; forwards the hole id and the round-screen flag to the
 * activity's own composable.
 */
internal class EnterScoreWatchNavContent(
    private val activity: WelcomeActivity,
    private val isRoundScreen: Boolean
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            1010766868,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:179)"
        )
        // Null when the entry has no arguments or the "scorecardHoleId" key is absent;
        // EnterScoreWatch receives it as is.
        val holeId = it.arguments?.getString("scorecardHoleId")
        activity.EnterScoreWatch(
            holeId,
            isRoundScreen,
            composer,
            512
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
