/*
 * Shows the recap after a hole. It collects round data from the view model and derives the current
 * hole number and the highest gross and net totals. It picks a nine- or eighteen-hole title from
 * the game state, then hands these, with the view model and navigator, to HoleRecapContent on a
 * black Scaffold.
 */
package com.zenrotor.compose.scenes.round.hole

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold

import com.zenrotor.R
import com.zenrotor.compose.navigation.GameState
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun HoleRecapRoundScene(
    viewModel: BaseViewModel,
    navHostController: NavHostController
) {
    WearGalteLioTheme {
        // Stays null until the flow first emits, and collection pauses while the lifecycle is
        // below started; meanwhile score falls back to 0 and both totals to null.
        val roundState = viewModel.data.collectAsStateWithLifecycle(initialValue = null)
        val holeCount: Int = roundState.value?.holes?.size ?: 0
        val score: Int = roundState.value?.holeNum ?: 0
        // Takes the gross of whichever scorecard has the highest gross, so cards of 38 and 45 give
        // 45; null when there are no scorecards.
        val totalGross: Int? = roundState.value?.scorecards?.maxByOrNull {
            scorecard ->  scorecard.gross
        }?.gross
        // Picked separately, so the net can come from a different scorecard than the gross.
        val totalNet: Int? = roundState.value?.scorecards?.maxByOrNull {
            scorecard ->  scorecard.net
        }?.net

        // Reaching hole 10 of an eighteen-hole round, or the end of any other game, shows the
        // nine-hole recap.
        val summaryText: String = if (
            viewModel.gameState.value != GameState.EighteenHole || score == 10) {
            // Any other hole number of an eighteen-hole round falls through to the eighteen-hole
            // recap text.
            stringResource(id = R.string._9_hole_recap)
        } else {
            stringResource(id = R.string._18_hole_recap)
        }

        Scaffold(
            modifier = Modifier.background(Color.Black)
        ) {
            HoleRecapContent(
                summaryText = summaryText,
                totalGross = totalGross,
                totalNet = totalNet,
                viewModel = viewModel,
                score = score,
                navHostController = navHostController
            )
        }
    }
}

@Preview(device = "id:wearos_large_round")
@Composable
fun PreviewRecap() {
}
