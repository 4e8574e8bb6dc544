package com.zenrotor.compose.scenes

import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.navArgument
import androidx.wear.compose.navigation.composable

import com.zenrotor.compose.navigation.Destination

/**
 * Builds the Wear navigation graph; each route's content gets the screen shape, controller or
 * activity it needs at graph-build time.
 */
internal class InitNavigationGraph(
    private val isRoundScreen: Boolean,
    private val navController: NavHostController,
    private val activity: WelcomeActivity,
) : Function1<NavGraphBuilder, Unit> {
  /**
   * Called once per graph build, so every content object here is created anew each time the graph
   * is rebuilt.
   */
  override fun invoke(navGraphBuilder: NavGraphBuilder) {
    with(navGraphBuilder) {
      // Home uses a shared singleton lambda because it captures nothing from this graph.
      composable(
        route = Destination.Home.route,
        content = ComposableSingletonsWelcomeActivityKt.lambda_1,
      )
      composable(
        route = Destination.Actions.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            -1575121512,
            true,
            ActionsContent(isRoundScreen, navController, activity)
        )
      )
      composable(
        route = Destination.TrackShots.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            -2002391241,
            true,
            TrackShotsContent(activity, navController)
        )
      )
      // The "change" argument is declared by ChangeArgumentBuilder; navigating here without a
      // matching value depends on that builder's defaults.
      composable(
        route = Destination.ClubSelection.route,
        arguments = listOf(navArgument("change", ChangeArgumentBuilder)),
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            1865306326,
            true,
            ClubSelectionContent(isRoundScreen, activity, navController)
        )
      )
      composable(
        route = Destination.Round.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            1438036597,
            true,
            RoundContent(isRoundScreen, activity, navController)
        )
      )
      // EnterScore reads "scorecardHoleId" as declared by ScorecardHoleIdArgumentBuilder; its type
      // and nullability come from there.
      composable(
        route = Destination.EnterScore.route,
        arguments = listOf(navArgument("scorecardHoleId", ScorecardHoleIdArgumentBuilder)),
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            1010766868,
            true,
            EnterScoreContent(activity, isRoundScreen)
        )
      )
      composable(
        route = Destination.EndRound.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            583497139,
            true,
            EndRoundContent(isRoundScreen, navController, activity)
        )
      )
      composable(
        route = Destination.Settings.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            156227410,
            true,
            SettingsContent(activity)
        )
      )
      composable(
        route = Destination.HoleRecap.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            -271042319,
            true,
            HoleRecapContent(isRoundScreen, activity, navController)
        )
      )
      composable(
        route = Destination.DeleteRound.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            -698312048,
            true,
            DeleteRoundContent(isRoundScreen, navController, activity)
        )
      )
      composable(
        route = Destination.ScoreValidation.route,
        content = androidx.compose.runtime.internal.composableLambdaInstance(
            1139052882,
            true,
            ScoreValidationContent(activity, navController)
        )
      )
    }
  }
}
