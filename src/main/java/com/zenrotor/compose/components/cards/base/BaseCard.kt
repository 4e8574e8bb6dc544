/*
 * Renders a Wear Compose card with a solid background colour and a top-aligned, horizontally
 * centred column for the caller's content. The optional click lambda goes both to the card's
 * onClick and to a clickable with no indication on the outer modifier, and enabled gates both.
 */
package com.zenrotor.compose.components.cards.base

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import com.zenrotor.compose.theme.neutralGray

@Composable
fun BaseCard(
    color: Color = neutralGray,
    modifier: Modifier = Modifier,
    click: (Unit.() -> Unit)? = null,
    shape: Shape = RoundedCornerShape(8.dp),
    enabled: Boolean = true,
    content: @Composable ColumnScope.() -> Unit
) {
    // Card takes a Painter for its background, so the plain colour is wrapped in one.
    val backgroundPainter = androidx.compose.ui.graphics.painter.ColorPainter(color)
    // Remembered so the clickable keeps one interaction source across recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Clickable comes before padding, so the 4dp side and 2dp top and bottom margin also triggers
    // click.
    val finalModifier = modifier
        .clickable(interactionSource = interactionSource, indication = null, enabled = enabled) {
            // With a null click a tap does nothing; otherwise the lambda runs with Unit as its
            // receiver.
            click?.invoke(Unit)
        }
        .padding(horizontal = 4.dp, vertical = 2.dp)

    androidx.wear.compose.material.Card(
        onClick = {
            click?.invoke(Unit)
        },
        modifier = finalModifier,
        enabled = enabled,
        backgroundPainter = backgroundPainter,
        shape = shape,
        content = {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                content()
            }
        }
    )
}
