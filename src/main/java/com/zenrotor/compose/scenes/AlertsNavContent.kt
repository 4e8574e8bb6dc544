package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Destination content for alerts; the same ShowAlert composable serves both screen shapes, so no
 * branch or group is needed.
 */
internal class AlertsNavContent(
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            1139052882,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:215)"
        )
        // The trailing 72 is the change-flags argument passed through to ShowAlert, unchanged from
        // the other destinations.
        ShowAlert(
            activity.baseViewModel,
            navController,
            composer,
            72
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
