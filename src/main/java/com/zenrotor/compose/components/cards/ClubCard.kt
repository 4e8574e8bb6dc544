package com.zenrotor.compose.components.cards

import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import com.zenrotor.compose.components.cards.base.BaseCard
import com.zenrotor.compose.components.text.TextView400

/**
 * Shows one club name as a clickable card; the name is kept to a single line, and a card without
 * onClick still takes clicks and does nothing.
 */
@Composable
fun ClubCard(
    clubName: String,
    shape: Shape = RoundedCornerShape(8.dp),
    onClick: ((Unit) -> Unit)? = null
) {
    // The card always receives a click handler; it forwards to onClick when one is set
    val onCardClick: (Unit) -> Unit = remember(onClick) {
        { onClick?.invoke(Unit) }
    }
    BaseCard(
        shape = shape,
        click = onCardClick
    ) {
        // IntrinsicSize.Max sizes the text to its content, so short names give narrow cards.
        TextView400(
            modifier = Modifier.width(IntrinsicSize.Max),
            text = clubName,
            maxLines = 1
        )
    }
}
