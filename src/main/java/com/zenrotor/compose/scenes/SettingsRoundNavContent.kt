/*
 * Renders the settings scene with only the activity's baseViewModel; there is no screen-shape
 * branch, and the back stack entry is not used.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.zenrotor.compose.scenes.round.settings.SettingsRoundScene

internal class SettingsRoundNavContent(
    private val activity: WelcomeActivity
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        SettingsRoundScene(
            activity.baseViewModel
        )
    }
}
