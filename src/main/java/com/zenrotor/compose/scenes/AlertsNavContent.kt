/*
 * Renders the alerts destination by passing the activity's baseViewModel and the navigation
 * controller to ShowAlert; the back stack entry is never read.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

internal class AlertsNavContent(
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        ShowAlert(
            activity.baseViewModel,
            navController
        )
    }
}
