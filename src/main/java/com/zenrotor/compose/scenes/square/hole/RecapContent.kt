/*
 * Lays out the square-screen round recap as a centred Column: the shared RecapTotals block, then
 * Continue and End round buttons. The buttons only forward clicks to the caller's callbacks;
 * nothing else happens here. gross and net go to RecapTotals unchanged, nulls included.
 */
package com.zenrotor.compose.scenes.square.hole

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrotor.R
import com.zenrotor.compose.components.buttons.GreenButton
import com.zenrotor.compose.components.buttons.RedButton
import com.zenrotor.compose.scenes.round.hole.RecapTotals

/**
 * Recap of the square screen (its Scaffold shows the title): gross and net, Continue and End round.
 */
@Composable
fun RecapContent(
    gross: Int?,
    net: Int?,
    onEndRound: () -> Unit,
    onContinue: () -> Unit
) {
    // The padding matches the hole screen: 8 dp at the sides and 24 dp at the top.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 8.dp, top = 24.dp, end = 8.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // RecapTotals comes from the round package, so null handling for gross and net is decided
        // there.
        RecapTotals(gross, net)
        // Both buttons take id = null; each click lambda calls its callback, and Continue sits
        // above End round.
        GreenButton(id = null, text = stringResource(R.string.continue_), onButtonClicked = { onContinue() })
        RedButton(id = null, text = stringResource(R.string.end_round), onButtonClicked = { onEndRound() })
    }
}
