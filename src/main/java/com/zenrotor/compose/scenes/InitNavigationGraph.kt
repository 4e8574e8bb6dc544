/*
 * Registers each watch screen with the navigation graph, one composable per Destination route.
 * Every route except Home builds a fresh NavContent object from the round-screen flag, the
 * NavHostController and the WelcomeActivity, then renders it with the back stack entry it is
 * given. ClubSelection and EnterScore each declare one named argument. initNavigationBuilder
 * exposes the whole setup as a NavGraphBuilder receiver lambda.
 */
package com.zenrotor.compose.scenes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import androidx.wear.compose.navigation.composable

import com.zenrotor.compose.navigation.Destination

/**
 * These values are only passed on to screen content, and the screens take them in different
 * orders, so check each constructor call when changing one.
 */
internal class InitNavigationGraph(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity,
) : Function1<NavGraphBuilder, Unit> {
  override fun invoke(navGraphBuilder: NavGraphBuilder) {
    with(navGraphBuilder) {
      // Home uses a prebuilt content lambda and receives none of the constructor's values.
      composable(
        route = Destination.Home.route,
        content = ComposableSingletonsWelcomeActivityKt.lambda_1,
      )
      // The NavContent object is rebuilt each time this lambda runs, and `it` is the destination's
      // back stack entry, which carries any route arguments.
      composable(
        route = Destination.Actions.route,
        content = { ActionsNavContent(isRoundScreen, navController, activity).Content(it) }
      )
      composable(
        route = Destination.TrackShots.route,
        content = { TrackingShotsNavContent(activity, navController).Content(it) }
      )
      // The "change" argument is declared by BoolNavArgument; navigating here without a
      // matching value depends on that builder's defaults.
      composable(
        route = Destination.ClubSelection.route,
        arguments = listOf(navArgument("change", BoolNavArgument)),
        content = { ClubsNavContent(isRoundScreen, activity, navController).Content(it) }
      )
      composable(
        route = Destination.Round.route,
        content = { PagerNavContent(isRoundScreen, activity, navController).Content(it) }
      )
      // EnterScore reads "scorecardHoleId" as declared by StringNavArgument; its type
      // and nullability come from there.
      composable(
        route = Destination.EnterScore.route,
        arguments = listOf(navArgument("scorecardHoleId", StringNavArgument)),
        content = { EnterScoreWatchNavContent(activity, isRoundScreen).Content(it) }
      )
      composable(
        route = Destination.EndRound.route,
        content = { EndRoundNavContent(isRoundScreen, navController, activity).Content(it) }
      )
      // Settings gets only the activity and EnterScore gets no controller, so neither can navigate
      // through the navController passed in here.
      composable(
        route = Destination.Settings.route,
        content = { SettingsRoundNavContent(activity).Content(it) }
      )
      composable(
        route = Destination.HoleRecap.route,
        content = { RecapNavContent(isRoundScreen, activity, navController).Content(it) }
      )
      composable(
        route = Destination.DeleteRound.route,
        content = { DeleteRoundNavContent(isRoundScreen, navController, activity).Content(it) }
      )
      composable(
        route = Destination.ScoreValidation.route,
        content = { AlertsNavContent(activity, navController).Content(it) }
      )
    }
  }
}

/**
 * The graph that WelcomeActivity hands to its SwipeDismissableNavHost.
 */
internal fun initNavigationBuilder(
    isRoundScreen: Boolean,
    navController: NavHostController,
    activity: WelcomeActivity,
): NavGraphBuilder.() -> Unit = InitNavigationGraph(isRoundScreen, navController, activity)
