/*
 * Defines three card-based buttons that each lay out an optional icon, a fixed 5 dp gap and a
 * label in a row. GreenButton and RedButton differ only in card color, default icon, default
 * string and label alignment, and both wrap a nullable callback into the card's click.
 * CancelButton passes its callback straight to BaseCard and reads its label from a MutableState
 * remembered on first composition. Each button has a preview wrapped in the app theme.
 */
package com.zenrotor.compose.components.buttons

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrotor.R
import com.zenrotor.compose.components.cards.base.BaseCard
import com.zenrotor.compose.components.image.EntryScoreImage
import com.zenrotor.compose.components.text.TextView600
import com.zenrotor.compose.theme.mainGreen
import com.zenrotor.compose.theme.red
import com.zenrotor.compose.theme.WearGalteLioTheme

/**
 * The default label comes from stringResource, so it is resolved in composition for the current
 * locale. The click lambda is never null, so a tap with no callback does nothing.
 */
@Composable
fun GreenButton(
    @DrawableRes id: Int? = R.drawable.ic_done,
    text: String = stringResource(id = R.string.save_score),
    shape: Shape = RoundedCornerShape(8.dp),
    onButtonClicked: ((Unit) -> Unit)? = null,
) = BaseCard(
    color = mainGreen,
    click = { onButtonClicked?.invoke(Unit) },
    shape = shape
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        id?.let { EntryScoreImage(id = it) }
        // The 5 dp spacer is kept even when id is null, so a label without an icon still starts 5
        // dp in.
        Spacer(modifier = Modifier.width(5.dp))
        // A new state is built from text on every recomposition, so a changed text argument shows
        // at once.
        TextView600(text = mutableStateOf(text), fontSize = 13.sp, modifier = Modifier, textAlign = TextAlign.Center)
    }
}

@Preview
@Composable
fun GreenButtonPreview() = WearGalteLioTheme() {
    // The trailing lambda becomes onButtonClicked, so the preview button accepts taps and ignores
    // them.
    GreenButton {

    }
}

@Composable
fun RedButton(
    @DrawableRes id: Int? = R.drawable.ic_delete,
    text: String = stringResource(id = R.string.delete_round),
    shape: Shape = RoundedCornerShape(8.dp),
    onButtonClicked: ((Unit) -> Unit)? = null,
) = BaseCard(
    color = red,
    click = { onButtonClicked?.invoke(Unit) },
    shape = shape
) {
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
        id?.let { EntryScoreImage(id = it) }
        Spacer(modifier = Modifier.width(5.dp))
        // No textAlign is passed here, so the label uses TextView600's default alignment rather
        // than Center.
        TextView600(text = mutableStateOf(text), fontSize = 13.sp, modifier = Modifier)
    }
}

@Preview
@Composable
fun RedButtonPreview() = WearGalteLioTheme() {
    RedButton {

    }
}

@Composable
fun CancelButton(
    @DrawableRes id: Int? = R.drawable.ic_cancel,
    test: String = "",
    text: MutableState<String> = mutableStateOf(stringResource(id = R.string._cancel)),
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    buttonClick: ((Unit) -> Unit)? = null,
) {
    // The state passed on the first composition is kept for later ones
    val value by remember { text }
    // No color is passed, so the card uses BaseCard's default. A null buttonClick is handed over
    // as is.
    BaseCard(
        modifier = modifier,
        shape = shape,
        click = buttonClick
    ) {
        Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            id?.let { EntryScoreImage(id = it) }
            Spacer(modifier = Modifier.width(5.dp))
            TextView600(text = mutableStateOf(value), fontSize = 13.sp, modifier = Modifier, textAlign = TextAlign.Center)
        }
    }
}

@Preview
@Composable
fun CancelButtonPreview() = WearGalteLioTheme() {
    CancelButton()
}
