package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import com.zenrotor.compose.scenes.round.settings.SettingsRoundScene

/**
 * Destination content for round settings; always shows SettingsRoundScene, with no square
 * alternative or screen-shape flag.
 */
internal class SettingsRoundNavContent(
    private val activity: WelcomeActivity
) : Function3<NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(
        it: NavBackStackEntry,
        composer: Composer,
        i: Int
    ) {
        if (isTraceInProgress()) traceEventStart(
            156227410,
            i,
            -1,
            "com.zenrotor.compose.scenes.WelcomeActivity.InitNavigation.<anonymous>.<anonymous> (WelcomeActivity.kt:192)"
        )
        // This scene takes only the view model, so its trailing flag value is 8 rather than the 72
        // used where a nav controller is also passed.
        SettingsRoundScene(
            activity.baseViewModel,
            composer,
            8
        )
        if (isTraceInProgress()) traceEventEnd()
    }
}
