/*
 * Draws two golf round summary cards as horizontal rows inside a BaseCard, each showing a course
 * name, par and handicap columns, and a large green score. Every value arrives as a preformatted
 * String and is shown unchanged, so any rounding or sign formatting must happen in the caller.
 * Tapping anywhere in the row passes Unit to the optional itemClick callback. Each card has a
 * preview that wraps it in WearGalteLioTheme with sample values, so the theme colours resolve in
 * the editor.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrotor.compose.components.cards.base.BaseCard
import com.zenrotor.compose.components.text.TextView400
import com.zenrotor.compose.components.text.TextView600
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.theme.neutralGray500
import com.zenrotor.compose.theme.WearGalteLioTheme

/**
 * Shows Par and Hcp as a label line above a value line, and passes shape through to BaseCard,
 * which defaults to 8 dp rounded corners.
 */
@Composable
fun RoundScoreCard(
    txt: String,
    yds: String,
    par: String,
    hcp: String,
    s: String,
    shape: Shape = RoundedCornerShape(8.dp),
    itemClick: ((Unit) -> Unit)?
) {
    BaseCard(
        shape = shape
    ) {
        // The clickable modifier sits on the whole Row, so the full card width responds to taps.
        // When itemClick is null the row still takes the tap, but nothing is called.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { itemClick?.invoke(Unit) },
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // TextView600 takes its text as a state holder, so the plain String is wrapped in one
            // on each composition. TextView400 below takes a String directly.
            TextView600(
                text = mutableStateOf(txt),
                fontSize = 20.sp,
                modifier = Modifier
            )
            // Weighted children take all the width left after the two unweighted text views, so
            // SpaceEvenly has no leftover space to spread. With total weight 3 × 0.3 + 2 × 1 =
            // 2.9, each column gets about 34% of that width and each spacer about 10%.
            Spacer(Modifier.weight(0.3f))
            // fillMaxHeight stretches this column to the height the Row allows. The Hcp column has
            // no such modifier.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextView400(
                    text = "Par",
                    fontSize = 16.sp,
                    color = neutralGray500
                )
                TextView400(
                    text = par,
                    fontSize = 16.sp,
                    color = neutralGray500
                )
            }
            Spacer(Modifier.weight(0.3f))
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextView400(
                    text = "Hcp",
                    fontSize = 16.sp,
                    color = neutralGray500
                )
                TextView400(
                    text = hcp,
                    fontSize = 16.sp,
                    color = neutralGray500
                )
            }
            Spacer(Modifier.weight(0.3f))

            // The score is shown exactly as passed, for example "+2", at the largest size in the
            // card.
            TextView600(
                text = mutableStateOf(s),
                fontSize = 27.sp,
                color = mainGreen,
                modifier = Modifier
            )
        }
    }
}

/**
 * Preview sample data sets every parameter, and itemClick is a no-op.
 */
@Preview
@Composable
fun RoundScoreCardPreview() {
    WearGalteLioTheme {
        RoundScoreCard(
            txt = "Monroe G.C.",
            s = "+2",
            par = "72",
            hcp = "15.7",
            yds = "6,832",
            itemClick = { }
        )
    }
}

/**
 * Unlike RoundScoreCard, this card puts each label and value on one line, such as "Par 72", at 18
 * sp. It has no shape parameter, so BaseCard uses its own default shape.
 */
@Composable
fun YourRoundCard(
    text: String,
    par: String,
    hcp: String,
    s: String,
    itemClick: ((Unit) -> Unit)?
) {
    BaseCard {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { itemClick?.invoke(Unit) },
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextView600(
                text = mutableStateOf(text),
                fontSize = 20.sp,
                modifier = Modifier
            )
            // Spacer weights are 0.5 here, so the total is 3.5. Each column gets about 29% of the
            // remaining width and each spacer about 14%, which leaves wider gaps than in
            // RoundScoreCard.
            Spacer(Modifier.weight(0.5f))
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextView400(
                    text = "Par $par",
                    fontSize = 18.sp,
                    color = neutralGray500
                )
            }
            Spacer(Modifier.weight(0.5f))
            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                TextView400(
                    text = "Hcp $hcp",
                    fontSize = 18.sp,
                    color = neutralGray500
                )
            }
            Spacer(Modifier.weight(0.5f))

            TextView600(
                text = mutableStateOf(s),
                fontSize = 27.sp,
                color = mainGreen,
                modifier = Modifier
            )
        }
    }
}

/**
 * This preview uses a negative score string, which is rendered verbatim like any other.
 */
@Preview
@Composable
fun YourRoundCardPreview() {
    WearGalteLioTheme {
        YourRoundCard(
            text = "Monroe G.C.",
            s = "-2",
            par = "72",
            hcp = "15.7",
            itemClick = { }
        )
    }
}
