@file:JvmName("SwipeDismissableNavHostControllerKt")

package androidx.wear.compose.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * Creates and remembers a [NavHostController] for use in a [NavHost] with [WearNavigator], which
 * supports swipe-to-dismiss.
 */
@Composable
public fun rememberSwipeDismissableNavController(): NavHostController {
    // Build NavHostController around WearNavigator instance.
    val wearNavigator = remember { WearNavigator() }
    // remember keeps one WearNavigator across recompositions, so the controller is built around
    // the same navigator instance each time.
    return rememberNavController(wearNavigator)
}

/**
 * Gets the current NavBackstackEntry from [NavController] currentBackStackEntryFlow.
 */
@Composable
public fun NavController.currentBackStackEntryAsState(): State<NavBackStackEntry?> {
    // This controller is used as the receiver, so any NavController works here, not only one from
    // rememberSwipeDismissableNavController.
    val swipeDismissableNavController: NavController = this
    // The State holds null until the flow first emits, so callers must handle a null entry.
    return swipeDismissableNavController.currentBackStackEntryFlow.collectAsState(initial = null)
}
