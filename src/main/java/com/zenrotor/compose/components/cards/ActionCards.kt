/*
 * Draws a tappable Wear OS card whose single row shows a text label and, when one is given, an
 * image, on a neutral gray background, with a themed preview. Taps reach the caller's optional
 * callback through the card's own click handler.
 */
package com.zenrotor.compose.components.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Card
import androidx.wear.compose.ui.tooling.preview.WearPreviewDevices
import com.zenrotor.compose.components.image.EntryScoreImage
import com.zenrotor.compose.components.text.TextView500
import com.zenrotor.compose.theme.WearGalteLioTheme
import com.zenrotor.compose.theme.neutralGray

/**
 * The label is cut off after maxLines, one by default; arrangement sets how label and image share
 * the row width, and by default pushes them to opposite ends.
 */
@Composable
fun ActionCard(
    text: String,
    img: Int?,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = 15.sp,
    maxLines: Int = 1,
    arrangement: Arrangement.Horizontal = Arrangement.SpaceBetween,
    shape: Shape = RoundedCornerShape(8.dp),
    onClick: ((Unit) -> Unit)? = null,
) {
    // The card always gets a click lambda, so it stays tappable even when onClick is null; the
    // lambda then calls nothing.
    Card(
        onClick = { onClick?.let { it(Unit) } },
        modifier = modifier,
        backgroundPainter = ColorPainter(neutralGray),
        shape = shape
    ) {
        // The column repeats the card's gray, so the content area matches the card's background
        // painter.
        Column(modifier = Modifier.background(neutralGray)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = arrangement,
                verticalAlignment = Alignment.CenterVertically
            ) {
                TextView500(
                    text = text,
                    fontSize = fontSize,
                    modifier = Modifier.wrapContentHeight(),
                    maxLines = maxLines,
                    textAlign = TextAlign.Center,
                )
                // With a null img the row holds only the label.
                img?.let {
                    EntryScoreImage(it)
                }
            }
        }
    }
}

@WearPreviewDevices
@Composable
fun CardPreview() {
    WearGalteLioTheme {
        // The label and image value are sample data for the preview.
        ActionCard("Test 1", 2, onClick = {})
    }
}
