package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.clubs.ClubsRoundScene
import com.zenrotor.compose.scenes.square.clubs.ClubsScene

/**
 * Destination content for the clubs screen; reads the optional "change" flag and passes it to the
 * round or square scene.
 */
internal class ClubsNavContent(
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
            1865306326,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:148)"
        )
        // When arguments are missing this is null; the getBoolean default turns a missing key into
        // false.
        val dontRemoveComposable: Boolean? = it.arguments?.getBoolean("change", false)
        if (isRoundScreen) {
            composer.startReplaceableGroup(-1097061064)
            // The null check folds a null flag into false, so the scene always receives a plain
            // Boolean.
            ClubsRoundScene(
                this.activity.baseViewModel,
                navController,
                dontRemoveComposable != null && dontRemoveComposable,
                composer,
                72,
                0
            )
            composer.endReplaceableGroup()
        } else {
            composer.startReplaceableGroup(-1097060817)
            ClubsScene(
                this.activity.baseViewModel,
                navController,
                dontRemoveComposable != null && dontRemoveComposable,
                composer,
                72
            )
            composer.endReplaceableGroup()
        }
        if (isTraceInProgress()) traceEventEnd()
    }
}
