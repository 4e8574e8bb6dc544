/*
 * Shows the in-round action menu: a black full-screen scaffold whose top time text reads "Hole N"
 * from the view model, over a centered column of action cards that each navigate to another
 * destination. The hole number is collected as lifecycle-aware state, so the header recomposes
 * whenever the view model's flow emits a new value. Two full-width cards lead to score entry and
 * shot tracking, and a bottom row splits its width evenly between end-round and settings cards.
 * Two previews follow, one empty and one showing a static two-card row with fixed header text.
 */
package com.zenrotor.compose.scenes

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Devices
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.wear.compose.material.Scaffold
import com.zenrotor.R
import com.zenrotor.compose.components.SquareDeviceTime
import com.zenrotor.compose.components.cards.ActionCard
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
public fun ActionsScene(navHostController: NavHostController, viewModel: BaseViewModel) {
    // The overload without an initial value needs a StateFlow, so holeNum starts at that flow's
    // current value; collection runs only while the lifecycle is at least started.
    val holeNum by viewModel.getCurrentHole.collectAsStateWithLifecycle()
    Scaffold(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Black),
        timeText = {
           SquareDeviceTime("Hole $holeNum")
        }
    ) {
        // Bottom padding is zero while the other sides get 12dp; Arrangement.Center keeps the
        // stack of cards vertically centered in the remaining height.
        Column(
            modifier = Modifier
                .padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 0.dp)
                .fillMaxHeight(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The route is built by passing null to enterScoreToRound, so no extra value reaches
            // the score entry screen from here.
            ActionCard(
                text = stringResource(id = R.string.enter_score),
                img = R.drawable.ic_entry_sclore,
                modifier = Modifier.padding(3.dp),
                fontSize = 13.sp,
                onClick = {
                    navHostController.navigate(Destination.EnterScore.enterScoreToRound(null))
                }
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
            )
            // Passing false to isChangingClub builds the club selection route for the not-changing
            // case, unlike any caller that passes true.
            ActionCard(
                text = stringResource(id = R.string.track_shots),
                img = R.drawable.ic_track_shot,
                modifier = Modifier.padding(3.dp),
                fontSize = 13.sp,
                onClick = {
                    navHostController.navigate(Destination.ClubSelection.isChangingClub(false))
                }
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(5.dp)
            )
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Each wrapper takes weight 1f, so the two halves share the width left after the
                // 5dp spacer equally; for example, a 205dp row gives each half 100dp. The wrapping
                // Row also gives each card's fillMaxWidth a bounded half to fill.
                Row(modifier = Modifier.weight(1f)) {
                    // Both bottom cards pass no image and use 9sp text, against 13sp for the
                    // full-width cards above.
                    ActionCard(
                        text = stringResource(id = R.string.end_round),
                        img = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(3.dp),
                        fontSize = 9.sp,
                        onClick = {
                            navHostController.navigate(Destination.EndRound.route)
                        }
                    )
                }
                Spacer(Modifier.width(5.dp))
                Row(modifier = Modifier.weight(1f)) {
                    ActionCard(
                        text = stringResource(id = R.string.settings),
                        img = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(3.dp),
                        fontSize = 9.sp,
                        onClick = {
                            navHostController.navigate(Destination.Settings.route)
                        }
                    )
                }
            }
        }
    }
}

/**
 * Has an empty body, so this preview renders nothing.
 */
@Preview
@Composable
public fun PreviewActions(): Unit {
}

/**
 * Previews on a small round device with the fixed header "Hole 100"; the cards here carry no
 * weights, so each sizes to its own content, and clicks only print to standard output.
 */
@Preview(device = Devices.WEAR_OS_SMALL_ROUND, showBackground = true)
@Composable
public fun InitScoreEntryRound(): Unit {
    Scaffold(
        modifier = Modifier.fillMaxWidth().fillMaxHeight().background(Color.Black),
        timeText = { SquareDeviceTime("Hole 100") },
        content = {
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            ActionCard(
                text = stringResource(id = R.string.settings),
                img = R.drawable.ic_settings,
                modifier = Modifier
                    .padding(3.dp),
                fontSize = 9.sp,
                onClick = {
                    println("Test")
                }
            )
            Spacer(Modifier.width(5.dp))
            ActionCard(
                text = "End Round",
                img = R.drawable.ic_end_round,
                modifier = Modifier
                    .padding(3.dp),
                fontSize = 9.sp,
                onClick = {
                    println("there")
                }
            )
        }
    }
    )
}
