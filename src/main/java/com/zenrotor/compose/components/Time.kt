/*
 * Draws a header row for square watch screens, with a title on the left that can be tapped and the
 * current time from Wear Compose's TimeText on the right. A preview renders it with sample text.
 */
package com.zenrotor.compose.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.TimeText
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.theme.mainGreen

/**
 * Because onClick takes a Unit argument, a caller passes a lambda of type (Unit) -> Unit.
 */
@Composable
fun SquareDeviceTime(
    title: String,
    color: Color = mainGreen,
    onClick: ((Unit) -> Unit)? = null
) {
    Row(
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        TextView500(
            title, fontSize = 15.sp,
            textAlign = TextAlign.Start,
            color = color,
            modifier = Modifier
                .weight(1.5f)
                .padding(start = 5.dp)
                .clickable {
                    // When onClick is null, the tap is ignored, but the title stays clickable.
                    onClick?.invoke(Unit)
                }
            )
        Row(
            verticalAlignment = Alignment.Top,
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.Start
        ) {
            // The spacer and TimeText each weigh 1, so the time fills the right half of its 40%
            // block, which is 20% of the row.
            Spacer(modifier = Modifier.weight(1f))
            TimeText(
                modifier = Modifier.weight(1f),
                timeTextStyle = TextStyle(textAlign = TextAlign.End)
            )
        }
    }
}

@Preview
@Composable
fun PreviewSquareDevice() {
    // The preview leaves out color and onClick, so it uses mainGreen and has no click action.
    SquareDeviceTime(title = "Hole 1")
}
