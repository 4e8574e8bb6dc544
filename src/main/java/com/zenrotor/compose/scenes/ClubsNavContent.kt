/*
 * Renders the clubs destination, choosing the round or square scene by screen shape and forwarding
 * the route's boolean "change" argument to whichever scene is shown.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.clubs.ClubsRoundScene
import com.zenrotor.compose.scenes.square.clubs.ClubsScene

internal class ClubsNavContent(
    private val isRoundScreen: Boolean,
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        // This is null only when the entry has no arguments bundle; if the bundle exists but lacks
        // the key, the default false is returned.
        val dontRemoveComposable: Boolean? = it.arguments?.getBoolean("change", false)
        // Both branches reduce the nullable flag to a plain Boolean with the null check, so a
        // missing bundle behaves like false.
        if (isRoundScreen) {
            ClubsRoundScene(
                this.activity.baseViewModel,
                navController,
                dontRemoveComposable != null && dontRemoveComposable
            )
        } else {
            ClubsScene(
                this.activity.baseViewModel,
                navController,
                dontRemoveComposable != null && dontRemoveComposable
            )
        }
    }
}
