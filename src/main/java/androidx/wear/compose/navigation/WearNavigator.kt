package androidx.wear.compose.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavOptions
import androidx.navigation.Navigator
import kotlinx.coroutines.flow.StateFlow

/**
 * Navigator for navigating between composable destinations on Wear, supporting swipe-to-dismiss.
 *
 * This navigator extends [Navigator] to provide navigation between composable destinations on Wear.
 * Popping a destination is started as a transition and only completes once
 * [onTransitionComplete] is called for that entry.
 */
@Navigator.Name(WearNavigator.NAME)
public class WearNavigator : Navigator<WearNavigator.Destination>() {

    /**
     * NavDestination specific to [WearNavigator]
     */
    public class Destination(
        navigator: WearNavigator,
        internal val content: @Composable (NavBackStackEntry) -> Unit
    ) : NavDestination(navigator)

    /**
     * A popped entry stays in this set until onTransitionComplete is called for it.
     */
    internal val transitionsInProgress: StateFlow<Set<NavBackStackEntry>>
        get() = state.transitionsInProgress

    internal val backStack: StateFlow<List<NavBackStackEntry>>
        get() = state.backStack

    /**
     * Start a new transition, pushing the requested [NavBackStackEntry].
     */
    public override fun navigate(
        entries: List<NavBackStackEntry>,
        navOptions: NavOptions?,
        navigatorExtras: Extras?
    ) {
        // Entries are pushed in list order, so the last one ends up on top; navOptions and
        // navigatorExtras are ignored.
        entries.forEach { entry ->
            state.push(entry)
        }
    }

    /**
     * Creates a new [Destination] with an empty [content].
     */
    public override fun createDestination(): Destination {
        // content is a val, so a destination made here always renders nothing.
        return Destination(this, { })
    }

    /**
     * Pop the given [NavBackStackEntry].
     * If savedState is true, this [NavBackStackEntry] will also have its state saved.
     */
    public override fun popBackStack(popUpTo: NavBackStackEntry, savedState: Boolean) {
        // The pop starts a transition instead of completing it, leaving the entry in
        // transitionsInProgress until onTransitionComplete.
        state.popWithTransition(popUpTo, savedState)
    }

    /**
     * Call when the transition is complete on the given [NavBackStackEntry].
     * This informs the navigator that it's work is done for the given [entry]
     * and it can now safely pop off the back stack.
     */
    internal fun onTransitionComplete(entry: NavBackStackEntry) {
        // Without this call the popped entry stays in transitionsInProgress indefinitely.
        state.markTransitionComplete(entry)
    }

    public companion object {
        /**
         * NAME for [WearNavigator]
         */
        public const val NAME: String = "wear-navigator"
    }
}
