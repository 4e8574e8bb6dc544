/*
 * Recap screen shown between holes or at the end of a round. HoleRecapContent stacks the title,
 * the totals row and two buttons. The button actions come from factories that receive the state
 * they need. Continue gets the view model, hole number and nav controller, while End round gets
 * only the nav controller. RecapTotals draws gross and net as labelled columns and uses a dash for
 * either one while it is null.
 */
package com.zenrotor.compose.scenes.round.hole

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.zenrotor.R
import com.zenrotor.compose.components.buttons.GreenButton
import com.zenrotor.compose.components.buttons.RedButton
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.theme.neutralGray500
import com.zenrotor.compose.viewmodels.BaseViewModel

/**
 * Recap of the round screen: title, gross and net ("-" while unknown), Continue (back nine of an
 * 18-hole round, else the end of the round) and End round. score is the current hole number.
 */
@Composable
fun HoleRecapContent(
    summaryText: String,
    totalGross: Int?,
    totalNet: Int?,
    viewModel: BaseViewModel,
    score: Int,
    navHostController: NavHostController
) {
    // The 24 dp top padding keeps the title away from the curved top edge of a round screen.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 12.dp, top = 24.dp, end = 12.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        TextView500(text = summaryText, fontSize = 17.sp, color = mainGreen)
        RecapTotals(totalGross, totalNet)
        // All three values are passed to the action factory, so the hole number in score is the
        // one in effect when this recap was composed.
        GreenButton(
            id = null,
            text = stringResource(R.string.continue_),
            shape = RoundedCornerShape(24.dp),
            onButtonClicked = HoleRecapContinueAction(viewModel, score, navHostController)
        )
        // Receives only the nav controller, so this action has no access to the view model.
        RedButton(
            id = null,
            text = stringResource(R.string.end_round),
            shape = RoundedCornerShape(24.dp),
            onButtonClicked = HoleRecapEndRoundAction(navHostController)
        )
    }
}

/**
 * Gross and net side by side.
 */
@Composable
internal fun RecapTotals(gross: Int?, net: Int?) {
    // SpaceEvenly splits the width into equal gaps around the two columns, so gross and net stay
    // evenly spaced whatever their digit counts.
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp),
        horizontalArrangement = Arrangement.SpaceEvenly
    ) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            TextView400(text = stringResource(R.string.wear_gross), fontSize = 12.sp, color = neutralGray500)
            // For example, 82 is shown as "82" and null as "-"; zero is a real value and is shown
            // as "0".
            TextView500(text = gross?.toString() ?: "-", fontSize = 24.sp)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            TextView400(text = stringResource(R.string.wear_net), fontSize = 12.sp, color = neutralGray500)
            TextView500(text = net?.toString() ?: "-", fontSize = 24.sp)
        }
    }
}
