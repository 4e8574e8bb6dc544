/*
 * Shows a scrollable column of round score cards on a full-screen black Wear scaffold with the
 * time at the top. The app theme wraps the scaffold. Inside it, a hint line read from string
 * resources comes first, then four RoundScoreCard rows built from the same fixed literal values.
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Scaffold
import androidx.wear.compose.material.TimeText

import com.zenrotor.R
import com.zenrotor.compose.components.cards.RoundScoreCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.theme.neutralGray500

@Composable
fun ScoreCard() {
    // The scroll state is remembered across recompositions so the column keeps its offset. It is
    // created outside the theme and handed to verticalScroll below.
    val scrollState = rememberScrollState()

    WearGalteLioTheme {
        Scaffold(
            modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(Color.Black),
            timeText = { TimeText() },
            content = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .fillMaxHeight()
                        .verticalScroll(scrollState)
                        .padding(start = 5.dp, top = 20.dp, end = 5.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                    ) {
                    // The hint sits above the cards with its own small start inset, so its text
                    // begins 7dp from the edge in total (5dp column padding plus 2dp).
                    TextView400(
                        text = stringResource(R.string.tap_to_edit_score),
                        fontSize = 13.sp,
                        color = neutralGray500,
                        modifier = Modifier.padding(start = 2.dp, bottom = 5.dp)
                    )
                    // Each call passes the same literals and no click handler, so the four rows
                    // render identically.
                    RoundScoreCard("1", "386", "4", "9", "4", itemClick = null)
                    RoundScoreCard("1", "386", "4", "9", "4", itemClick = null)
                    RoundScoreCard("1", "386", "4", "9", "4", itemClick = null)
                    RoundScoreCard("1", "386", "4", "9", "4", itemClick = null)
                }
            })
    }
}
