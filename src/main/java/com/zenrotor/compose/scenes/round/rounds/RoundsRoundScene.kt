/*
 * Shows the current round as a scrollable list of per-hole score cards on a black screen, built
 * from the round data that the view model exposes as a state flow. The scorecards are filtered,
 * de-duplicated by hole id and sorted before display. When none remain, a centered prompt with a
 * button to enter the first score appears above the list. Tapping a card or that button navigates
 * to score entry, passing the tapped hole as Gson JSON or null. A preview composable lays out
 * fixed sample cards.
 */
package com.zenrotor.compose.scenes.round.rounds

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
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
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController

import com.google.gson.Gson
import com.zenrotor.R
import com.zenrotor.compose.components.buttons.CancelButton
import com.zenrotor.compose.components.cards.RoundScoreCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.model.round.Scorecard
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun RoundsRoundScene(viewModel: BaseViewModel, controller: NavHostController?) {

    // Recomposes whenever the flow emits; roundData may be null, and then scorecards is null too.
    val roundData by viewModel.data.collectAsStateWithLifecycle()

    // Played holes only, one card per hole, highest hole number first
    val scorecards: List<Scorecard>? = roundData?.scorecards?.filter {
        // A null holeChange passes the check, because only an explicit true is dropped. distinctBy
        // runs before the sort and keeps the first card seen for each holeId. For example, holes
        // 3, 0, 5 (holeChange true) and 7 give 7 then 3.
        it.hole > 0 && it.holeChange != true
    }?.distinctBy { it.holeId }?.sortedByDescending { it.hole }


    WearGalteLioTheme() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = Color.Black)
        ) {
            // This covers both a null round and a round whose cards were all filtered out. The
            // LazyColumn below is still composed in either case.
            if (scorecards.isNullOrEmpty()) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The button passes null to the route builder instead of a serialized hole, so
                    // score entry opens without an existing hole.
                    TextView400(text = stringResource(id = R.string.no_scores_yet))
                    CancelButton(
                        text = mutableStateOf(stringResource(id = R.string.enter_first_score)),
                        modifier = Modifier.padding(top = 8.dp),
                        shape = RoundedCornerShape(24.dp),
                        buttonClick = {
                            controller?.navigate(Destination.EnterScore.enterScoreToRound(null))
                        })
                    // This trailing 24dp spacer is part of the centered group, so the text and
                    // button sit 12dp above the true center.
                    Spacer(modifier = Modifier
                        .fillMaxWidth()
                        .height(24.dp))
                }
            }
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 3.dp, end = 3.dp),
            ) {
                // When scorecards is an empty list rather than null, this block still adds the two
                // empty items but no cards.
                if (scorecards != null) {
                    // Items with no content take no height, but they still count as list entries
                    // before and after the cards.
                    item{}
                    // Each field is shown through toString. On a click, the whole hole object is
                    // serialized with a new Gson instance and passed into the score-entry route.
                    itemsIndexed(scorecards) { _, holeData ->
                        RoundScoreCard(
                            txt = holeData.hole.toString(),
                            yds = holeData.yards.toString(),
                            par = holeData.par.toString(),
                            hcp = holeData.hcp.toString(),
                            s = holeData.gross.toString(),
                            shape = RoundedCornerShape(32.dp),
                            itemClick = {
                                controller?.navigate(Destination.EnterScore.enterScoreToRound(Gson().toJson(holeData)))
                            }
                        )
                    }
                    item{}
                }
            }
        }
    }
}

/**
 * The preview uses fixed strings instead of a view model, so it renders without round data or
 * navigation.
 */
@Preview(showBackground = true, name = "Cards", widthDp = 180, heightDp = 320)
@Composable fun PreviewRoundScene() {

    WearGalteLioTheme() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight()
                .background(color = Color.Black)
        ) {
            // Unlike the live scene, this list spaces its items evenly.
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 3.dp, end = 3.dp),
                verticalArrangement = Arrangement.SpaceEvenly
            ) {
                item {
                    RoundScoreCard(txt = "1",
                        yds = "365",
                        par = "4",
                        hcp = "11",
                        s = "3",
                        shape = RoundedCornerShape(32.dp),
                        itemClick = null
                    )
                }
                item {
                    RoundScoreCard(
                        txt = "2",
                        yds = "365",
                        par = "4",
                        hcp = "11",
                        s = "4",
                        shape = RoundedCornerShape(32.dp),
                        itemClick = null
                    )
                }
                // This button is given no click action, so it only previews the styling of the
                // next-score button.
                item {
                    CancelButton(
                        text = mutableStateOf(stringResource(id = R.string.enter_next_score)),
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(30.dp)
                            .padding(start = 12.dp, end = 12.dp, top = 3.dp),
                        shape = RoundedCornerShape(24.dp)
                    )
                }
            }
        }
    }
}
