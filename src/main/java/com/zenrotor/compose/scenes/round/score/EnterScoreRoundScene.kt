/*
 * Shows a scrolling Wear OS screen for entering one hole's result: score and putts for everyone,
 * plus tee shot result, sand and penalties when subscription is true. The starting score comes
 * from par, and the optional scorecard JSON supplies the starting putts and penalties. Each card's
 * change callback writes straight to ScoreEntryViewModel, which holds the entry until the save
 * button sends it with the hole number read from BaseViewModel. After sending, the screen
 * navigates to the hole recap or back to the round screen, clearing the round entry from the back
 * stack.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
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
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.model.round.Scorecard
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel
import com.zenrotor.compose.viewmodels.ScoreEntryViewModel

@Composable
fun EnterScoreRoundScene(viewModel: ScoreEntryViewModel, baseViewModel:BaseViewModel, navController: NavHostController, scorecardData: String? = null, par: Int = 0, subscription: Boolean = false) {
    val scrollState = rememberScrollState()
    // Parsed with Gson on every recomposition; a null scorecardData leaves scorecard null, so
    // putts fall back to 2 and penalties to 0.
    val scorecard = scorecardData?.let { Gson().fromJson(it,Scorecard::class.java) }
    // Collected with the lifecycle, so the hole passed to sendScore is the latest value
    // BaseViewModel emitted while the screen was active.
    val hole by baseViewModel.getCurrentHole.collectAsStateWithLifecycle()
    // Seed the score entry with the score, putts and penalties the cards start at, so an untouched
    // card sends what it shows
    LaunchedEffect("par") {
        // The key is the constant string "par", not the par value, so this block runs once when
        // the scene enters composition and does not run again if par changes.
        viewModel.setScore(par)
        viewModel.setPutts(scorecard?.putts ?: 2)
        // Penalties are seeded only with a subscription, matching the penalties card, which is
        // shown only in that case.
        if (subscription) viewModel.setPenalties(scorecard?.penalty ?: 0)
    }
    WearGalteLioTheme {
        Scaffold(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .verticalScroll(scrollState)
                .background(Color.Black),
            timeText = { TimeText() }
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
                    .padding(start = 8.dp, top = 24.dp, end = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            )
            //Score Section
            {
                TextView500(stringResource(id = R.string.score), 17.sp, Modifier.padding(top =3.dp, bottom = 8.dp))
                DefaultScoreEntryCard(
                    title = stringResource(id = R.string.score),
                    shape = RoundedCornerShape(30.dp),
                    number = remember { mutableIntStateOf(par) }) {
                    viewModel.setScore(it)
                }

                //Putt Section
                DefaultScoreEntryCard(
                    title = stringResource(id = R.string.putts),
                    shape = RoundedCornerShape(30.dp),
                    number = mutableIntStateOf(scorecard?.putts ?: 2)) {
                    viewModel.setPutts(it)
                }

                //Adv Stats Section
                if(subscription) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        ScoreEntryCardTees(
                            title = stringResource(id = R.string.tee_shot_result),
                            onUpdatedValue = { viewModel.setTeeShotResult(it) })

                        //Sand Entry Section

                        ScoreEntrySand(shape = RoundedCornerShape(30.dp), onSandValueChanged = { viewModel.hitSand(it) })

                        //Penalties
                        DefaultScoreEntryCard(
                            title = stringResource(id = R.string.penalties),
                            shape = RoundedCornerShape(30.dp),
                            number = mutableIntStateOf(scorecard?.penalty ?: 0)) {
                            viewModel.setPenalties(it)
                        }
                    }
                }


                //Save Button
                GreenButton(shape = RoundedCornerShape(30.dp), onButtonClicked = {
                    viewModel.sendScore(hole)
                    // Holes 9 and 18 close a nine and lead to the recap
                    val newScreen = when(hole) {
                        // For example, hole 9 goes to HoleRecap and hole 5 goes back to Round.
                        9,18 -> Destination.HoleRecap.route
                        else -> Destination.Round.route
                    }
                    navController.navigate(newScreen) {
                        // Pops Round and everything above it, including this scene, before pushing
                        // the new route, so Back does not return to score entry and Round never
                        // appears twice on the stack.
                        popUpTo(Destination.Round.route) {
                            inclusive = true
                        }
                    }
                })

                // Leaves 55 dp below the save button at the end of the scrolling column.
                Spacer(Modifier.height(55.dp))
            }
        }
    }
}
