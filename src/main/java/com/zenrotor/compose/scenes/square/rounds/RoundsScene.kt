/*
 * Shows the current round's hole scores on a Wear OS screen, reading round data from the view
 * model's state flow and opening the score-entry destination when the user acts. The scorecards
 * are filtered, deduplicated and sorted before display. When none remain, a message and a button
 * for the first score are drawn. The scrollable list under the time text is composed in either
 * case. Tapping a hole passes that card as JSON to the score-entry route, while the first-score
 * button passes null.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText

import com.google.gson.Gson
import com.zenrotor.R
import com.zenrotor.compose.components.buttons.CancelButton
import com.zenrotor.compose.components.cards.RoundScoreCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.theme.neutralGray500
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun RoundsScene(viewModel: BaseViewModel, navController: NavHostController) {
    // Collection pauses while the lifecycle is below started. A null data value leaves scoreCards
    // null. In the filter below, holeChange != true keeps cards whose flag is false or null.
    // distinctBy runs before sorting, so it keeps the first card per holeId in source order: if
    // holeId 7 appears with gross 5 and then gross 4, the gross 5 card is kept.
    val data by viewModel.data.collectAsStateWithLifecycle()
    // One card per played hole, latest hole first
    val scoreCards = data?.scorecards?.filter { it.hole > 0 && it.holeChange != true }
        ?.distinctBy { it.holeId }?.sortedByDescending { it.hole }

    WearGalteLioTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = Color.Black),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // This check covers both a null data value and a filter that removed every card.
            if (scoreCards.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    TextView400(
                        text = stringResource(id = R.string.no_scores_yet)
                    )
                    // The label is wrapped in a new mutableStateOf on each recomposition, holding
                    // the resolved string.
                    CancelButton(
                        null,
                        text = mutableStateOf(stringResource(id = R.string.enter_first_score)),
                        modifier = Modifier.padding(top = 8.dp),
                        shape = RoundedCornerShape(24.dp)
                    ) {
                        // A null argument opens score entry without a preselected card.
                        navController.navigate(Destination.EnterScore.enterScoreToRound(null))
                    }
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp))
                }
            }
            // The Scaffold is composed whether or not the list is empty, after the empty-state
            // column inside the same outer column.
            Scaffold(
                modifier = Modifier
                    .fillMaxWidth()
                    .fillMaxHeight(),
                timeText = { TimeText() }
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .padding(top = 20.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    TextView400(
                        text = stringResource(id = R.string.tap_a_hole_to_edit_score),
                        fontSize = 13.sp,
                        color = neutralGray500,
                        modifier = Modifier.padding(start = 5.dp),
                    )
                    LazyColumn(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 5.dp, top = 10.dp, end = 5.dp)
                    ) {
                        // When scoreCards is null the lazy column gets no items. The index
                        // supplied by itemsIndexed is ignored.
                        scoreCards?.let { list ->
                            itemsIndexed(list) { _, scoreCard ->
                                RoundScoreCard(
                                    txt = scoreCard.hole.toString(),
                                    yds = scoreCard.yards.toString(),
                                    par = scoreCard.par.toString(),
                                    hcp = scoreCard.hcp.toString(),
                                    s = scoreCard.gross.toString()
                                ) {
                                    // Serializing the tapped card with a new Gson instance hands
                                    // the whole card, not just its hole number, to the route
                                    // builder.
                                    navController.navigate(Destination.EnterScore.enterScoreToRound(Gson().toJson(scoreCard)))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewRoundScene() {
    // The body is empty, so the preview applies the theme but composes no content.
    WearGalteLioTheme {

    }
}
