package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.square.shots.TrackingShotScene

/**
 * Destination content for shot tracking; only the square TrackingShotScene is used, regardless of
 * screen shape.
 */
internal class TrackingShotsNavContent(
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            -2002391241,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:139)"
        )
        // The navigation entry and its arguments are ignored; the scene gets only the shared view
        // model and nav controller.
        TrackingShotScene(
            activity.baseViewModel,
            navController,
            composer,
            72
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
