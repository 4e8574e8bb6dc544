package com.zenrotor.compose.scenes.square.hole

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
import com.zenrotor.compose.components.SquareDeviceTime
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.navigation.GameState
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun HoleRecapScene(
    viewModel: BaseViewModel,
    navHostController: NavHostController
) {
    WearGalteLioTheme {
        // Holds null until the view model's data flow emits, so each value derived below must
        // handle a missing state.
        val state = viewModel.data.collectAsStateWithLifecycle(initialValue = null)
        val courseName = state.value?.course
        val courseNumHoles = state.value?.holes?.size
        // Falls back to 0 before data arrives, which never equals 10, so a tap at that point takes
        // the end-of-round branch.
        val holeNum = state.value?.holeNum ?: 0
        // Both values are null when there is no state or the scorecard list is empty; min takes
        // the gross of the card with the highest gross, and max takes the net of the card with the
        // highest net.
        val min = state.value?.scorecards?.maxByOrNull { it.gross }?.gross
        val max = state.value?.scorecards?.maxByOrNull { it.net }?.net
        Scaffold(
            modifier = Modifier.background(Color.Black),
            timeText = {
                // After the front nine of an 18-hole round, or in any other game, the recap covers 9 holes
                val title = if (viewModel.gameState.value != GameState.EighteenHole || holeNum == 10)
                                    stringResource(R.string._9_hole_recap)
                                else stringResource(R.string._18_hole_recap)
                SquareDeviceTime(title)
            },
            content = {
                RecapContent(
                    min,
                    max,
                    onEndRound = {
                        navHostController.navigate(Destination.EndRound.route) {
                            // Removing the recap entry as well keeps back navigation from
                            // returning to it once the round has ended.
                            popUpTo(Destination.HoleRecap.route) { inclusive = true }
                        }
                    },
                    onContinue = {
                        if (viewModel.gameState.value == GameState.EighteenHole && holeNum == 10) {
                            // Only an 18-hole game at hole 10, after the front nine, keeps
                            // playing, and the flag is set before navigating.
                            viewModel.willContinuePlaying(true)
                            navHostController.navigate(Destination.Round.route) {
                                // Clears the entries above the existing round entry, including
                                // this recap, before the round destination is pushed.
                                popUpTo(Destination.Round.route) { inclusive = false }
                            }
                        } else {
                            // Every other case, including any game that is not 18-hole, records
                            // that play stops and goes to the end-of-round screen.
                            viewModel.willContinuePlaying(false)
                            navHostController.navigate(Destination.EndRound.route) {
                                popUpTo(Destination.HoleRecap.route) { inclusive = true }
                            }
                        }
                    }
                )
            }
        )
    }
}

@Preview
@Composable
fun PreviewRecap() {

}
