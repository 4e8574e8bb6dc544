/*
 * Shows the in-round action menu: a black, vertically scrolling column headed by the current hole
 * number, followed by four action cards. The hole number comes from BaseViewModel's getCurrentHole
 * flow, so the header updates whenever that flow emits. Each card's click handler sends the
 * NavHostController to a different Destination route, and 5dp spacers separate the cards.
 */
package com.zenrotor.compose.scenes.round.actions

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import com.zenrotor.R
import com.zenrotor.compose.components.cards.ActionCard
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.navigation.Destination
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.viewmodels.BaseViewModel

@Composable
fun ActionsRoundScene(navHostController: NavHostController, baseViewModel: BaseViewModel) {

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and the
    // delegated read makes this composable recompose on each new hole value.
    val currentHole by baseViewModel.getCurrentHole.collectAsStateWithLifecycle()

    // verticalScroll lets the cards scroll when they don't fit. When they do fit,
    // Arrangement.Center centres the whole group vertically.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxHeight()
            .background(Color.Black),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The hole value is interpolated as is, so a value of 3 renders "Hole 3".
        TextView500(
            text = "Hole $currentHole",
            fontSize = 17.sp,
            modifier = Modifier.padding(bottom = 8.dp),
            color = mainGreen
        )

        // All four cards share the same modifier, font size and 24dp corner shape, so a change to
        // one should be repeated in the others to keep them uniform. The trailing lambda is the
        // click handler.
        ActionCard(
            text = stringResource(R.string.enter_score),
            img = R.drawable.ic_entry_sclore,
            modifier = Modifier
                .padding(3.dp)
                .height(20.dp),
            fontSize = 13.sp,
            shape = RoundedCornerShape(24.dp)
        ) {
            // Builds the score-entry route with null as its argument rather than using a fixed
            // route string.
            navHostController.navigate(Destination.EnterScore.enterScoreToRound(null))
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(5.dp)
        )

        ActionCard(
            text = stringResource(R.string.track_shots),
            img = R.drawable.ic_track_shot,
            modifier = Modifier
                .padding(3.dp)
                .height(20.dp),
            fontSize = 13.sp,
            shape = RoundedCornerShape(24.dp)
        ) {
            // Opens club selection with isChangingClub set to false.
            navHostController.navigate(Destination.ClubSelection.isChangingClub(false))
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(5.dp)
        )

        ActionCard(
            text = stringResource(R.string.settings),
            img = R.drawable.ic_settings,
            modifier = Modifier
                .padding(3.dp)
                .height(20.dp),
            fontSize = 13.sp,
            shape = RoundedCornerShape(24.dp)
        ) {
            // Settings and End Round use their fixed route strings directly.
            navHostController.navigate(Destination.Settings.route)
        }
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(5.dp)
        )

        ActionCard(
            text = stringResource(R.string.end_round),
            img = R.drawable.ic_delete_round,
            modifier = Modifier
                .padding(3.dp)
                .height(20.dp),
            fontSize = 13.sp,
            shape = RoundedCornerShape(24.dp)
        ) {
            navHostController.navigate(Destination.EndRound.route)
        }
        // The larger 50dp spacer after the last card adds room below it inside the scrollable
        // column.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
        )
    }
}

@Preview
@Composable
fun PreviewActions() {

}
