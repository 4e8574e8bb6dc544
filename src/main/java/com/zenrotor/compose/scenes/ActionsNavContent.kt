package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.actions.ActionsRoundScene

/**
 * Navigation destination content for the actions screen; picks the round-screen or square layout
 * from isRoundScreen, which is fixed at construction.
 */
internal class ActionsNavContent(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        entry: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        // Trace start and end are each guarded by isTraceInProgress, so the pair stays balanced
        // when tracing is off.
        if (isTraceInProgress()) traceEventStart(
            -1575121512,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:130)"
        )
        // The "id" argument is read but its value is discarded; neither scene receives it.
        entry.arguments?.getString("id")
        if (isRoundScreen) {
            // Each branch is wrapped in its own replaceable group with a distinct key, so Compose
            // treats the two scenes as separate slots if isRoundScreen differs.
            composer.startReplaceableGroup(944113418)
            ActionsRoundScene(
                navController,
                this.activity.baseViewModel,
                composer,
                72
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(944113597)
            ActionsScene(
                navController,
                this.activity.baseViewModel,
                composer,
                72
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
