/*
 * Renders the pager destination, choosing the round or square pager by screen shape; both get the
 * activity's baseViewModel and the navigation controller, and the entry is not read.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.zenrotor.compose.scenes.round.pager.InitRoundPager
import com.zenrotor.compose.scenes.square.pager.InitPager

internal class PagerNavContent(
    private val isRoundScreen: Boolean,
    private val activity: WelcomeActivity,
    private val navController: NavHostController
) {
    @Composable
    fun Content(it: NavBackStackEntry) {
        // The test is negated, so false selects InitPager and true selects InitRoundPager, the
        // reverse of the branch order in sibling classes.
        if (!isRoundScreen) {
            InitPager(
                activity.baseViewModel,
                navController
            )
        } else {
            InitRoundPager(
                activity.baseViewModel,
                navController
            )
        }
    }
}
