/*
 * Builds a screen where a golfer enters one hole's score, putts, tee shot result, sand and
 * penalties. Each card reports its value through a callback into ScoreEntryViewModel, which holds
 * the entry until the green button hands it to sendScore with a hole number. That hole comes from
 * the scorecard JSON passed in as a string, or else from the hole held by BaseViewModel. After
 * sending, the screen moves on to either the hole recap or the round screen and clears the round
 * screen from the back stack.
 */
package com.zenrotor.compose.scenes.square.score

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText
import com.google.gson.Gson
import com.zenrotor.R
import com.zenrotor.compose.components.buttons.GreenButton
import com.zenrotor.compose.components.cards.DefaultScoreEntryCard
import com.zenrotor.compose.components.cards.ScoreEntryCardTees
import com.zenrotor.compose.components.cards.ScoreEntrySand
import com.zenrotor.compose.model.round.Scorecard
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

/**
 * scorecardData is JSON text for a Scorecard and may be null. In that case the hole sent falls
 * back to the one in baseViewModel, and then to 1.
 */
@Composable
fun EnterScoreScene(
    viewModel: ScoreEntryViewModel,
    baseViewModel: BaseViewModel,
    scorecardData: String?,
    navController: NavHostController
) {
    val scrollState = rememberScrollState()
    // Gson returns null for null input, so scorecard may be null and is only read with a safe call
    // below. It is not remembered, so the JSON is parsed again on every recomposition.
    val scorecard = Gson().fromJson(scorecardData, Scorecard::class.java)
    // Collecting with the lifecycle updates the value only while the screen is at least started,
    // and each new value recomposes this scene. The resulting data may be null.
    val data = baseViewModel.data.collectAsStateWithLifecycle().value
    // This hole is the fallback for the hole sent, and it alone picks the destination. For
    // example, with hole 18 the button opens the hole recap. With hole 7 or a null hole it goes to
    // the round screen, even if the scorecard names hole 9.
    val hole = data?.holeNum
    // Seed the score entry with the score and putts the cards start at, so an untouched card sends
    // what it shows
    LaunchedEffect("score") {
        // The key is constant, so these resets run once when the scene enters composition and not
        // on recomposition. Tee shot, sand and penalties are not reset here.
        viewModel.setScore(0)
        viewModel.setPutts(0)
    }

    WearGalteLioTheme {
        // The Column scrolls with the remembered scrollState, which lets all five cards and the
        // button be reached. It starts 24 dp below the top.
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(Color.Black),
            timeText = {
                TimeText()
            },
            content = {
                Column(
                    modifier = Modifier
                        .verticalScroll(scrollState)
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(start = 0.dp, top = 24.dp, end = 0.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    content = {
                        DefaultScoreEntryCard(
                            title = stringResource(R.string.score),
                            number = remember { mutableIntStateOf(0) },
                            onValueChange = {
                                viewModel.setScore(it)
                            }
                        )

                        DefaultScoreEntryCard(
                            title = stringResource(R.string.putts),
                            number = remember { mutableIntStateOf(0) },
                            onValueChange = {
                                viewModel.setPutts(it)
                            }
                        )

                        ScoreEntryCardTees(
                            title = stringResource(R.string.tee_shot_result),
                            onUpdatedValue = {
                                viewModel.setTeeShotResult(it)
                            }
                        )

                        ScoreEntrySand(onSandValueChanged = {
                            viewModel.hitSand(it)
                        })

                        DefaultScoreEntryCard(
                            title = stringResource(R.string.penalties),
                            number = remember { mutableIntStateOf(0) },
                            onValueChange = {
                                viewModel.setPenalties(it)
                            }
                        )

                        GreenButton(
                            onButtonClicked = {
                                viewModel.sendScore(scorecard?.hole ?: hole ?: 1)
                                navController.navigate(
                                    if (hole == 9 || hole == 18)
                                        Destination.HoleRecap.route
                                    else
                                        Destination.Round.route
                                ) {
                                    // Inclusive popUpTo removes the round destination and
                                    // everything above it, including this scene, before the new
                                    // destination is pushed. So when a round screen is on the back
                                    // stack, going back does not return to score entry and round
                                    // screens do not pile up.
                                    popUpTo(Destination.Round.route) { inclusive = true }
                                }
                            }
                        )
                    }
                )
            }
        )
    }
}
