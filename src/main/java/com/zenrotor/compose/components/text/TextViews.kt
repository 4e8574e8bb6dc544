/*
 * Wraps the Wear Compose Text in preset font styles, plus a variant that shrinks its text until it
 * fits. The numbered composables each pin a font family from the typography package and turn off
 * platform font padding. AutoSizeText keeps its style in remembered state and hides its content
 * until a layout fits. Each overflowing layout calls constrain, which writes a smaller size into
 * that state, and the change recomposes and lays the text out again. scaledSp divides out the
 * user's font scale.
 */
package com.zenrotor.compose.components.text

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.takeOrElse
import androidx.wear.compose.material.LocalTextStyle
import androidx.wear.compose.material.Text
import com.zenrotor.compose.components.typography.sfCompact400
import com.zenrotor.compose.components.typography.sfCompact500
import com.zenrotor.compose.components.typography.sfCompact700

/**
 * The text is read through text.value during composition, so writing a new string into the
 * caller's state redraws this view.
 */
@Composable
fun TextView600(
    text: MutableState<String> = mutableStateOf(value = ""),
    fontSize: TextUnit = 17.sp,
    color: Color = Color.White,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Center
) {
    Text(
        text = text.value,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontStyle = FontStyle.Normal,
        fontFamily = sfCompact400,
        textAlign = textAlign,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    )
}

/**
 * Turning off includeFontPadding drops the extra platform space above and below the glyphs, so
 * text sits tighter in its bounds.
 */
@Composable
fun TextView400(text: String, fontSize: TextUnit = 17.sp, color: Color = Color.White, modifier: Modifier = Modifier, align: TextAlign = TextAlign.Center, maxLines: Int = Int.MAX_VALUE) {
    Text(
        text,
        color = color,
        modifier = modifier,
        fontSize = fontSize,
        fontStyle = FontStyle.Normal,
        fontFamily = sfCompact400,
        textAlign = align,
        maxLines = maxLines,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
    )
}

/**
 * Defaults to a single line at 15 sp, so longer strings are cut off unless maxLines is raised.
 */
@Composable
fun TextView500(text: String, fontSize: TextUnit = 15.sp, modifier: Modifier = Modifier, maxLines: Int = 1, textAlign: TextAlign = TextAlign.Center, color: Color = Color.White) {
    Text(
        text,
        color = color,
        modifier = modifier,
        fontSize = fontSize,
        fontFamily = sfCompact500,
        textAlign = textAlign,
        maxLines = maxLines,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false)),
    )
}

/**
 * Colour is fixed to white; there is no colour parameter.
 */
@Composable
fun TextView700(text: String, fontSize: TextUnit = 15.sp, modifier: Modifier = Modifier, maxLines: Int = 1, textAlign: TextAlign = TextAlign.Center) {
    Text(
        text,
        color = Color.White,
        modifier = modifier,
        fontSize = fontSize,
        fontFamily = sfCompact700,
        textAlign = textAlign,
        maxLines = maxLines,
        style = TextStyle(platformStyle = PlatformTextStyle(includeFontPadding = false))
    )
}

@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
    constraint: AutoSizeConstraint = AutoSizeConstraint.Width()
) {
    // The ambient size is read up front as the last fallback for the starting size.
    val defaultFontSize = LocalTextStyle.current.fontSize
    val state = remember {
        // The starting size is the explicit fontSize, else the style's size, else the ambient one.
        // It is remembered without keys, so it is computed only once.
        mutableStateOf(style.copy(fontSize = fontSize.takeOrElse { style.fontSize.takeOrElse { defaultFontSize } }))
    }
    // Stays false while shrinking passes run, so frames with oversized text are never drawn.
    // Nothing in this code sets it back to false.
    val readyToDraw = remember { mutableStateOf(false) }

    Text(text = text,
        modifier = modifier.drawWithContent {
            // Layout still runs every pass; only the drawing waits until a layout fits.
            if (readyToDraw.value) {
                drawContent()
            }
        },
        color = color,
        fontSize = state.value.fontSize,
        fontStyle = fontStyle,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = letterSpacing,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        softWrap = softWrap,
        maxLines = maxLines,
        onTextLayout = { result ->
            when (constraint) {
                is AutoSizeConstraint.Height -> {
                    // Each overflowing layout shrinks the size once. The new style triggers
                    // another layout, and this repeats until the text fits or reaches the minimum.
                    if (result.didOverflowHeight) {
                        constrain(constraint, state, readyToDraw)
                    } else {
                        readyToDraw.value = true
                    }
                }
                is AutoSizeConstraint.Width -> {
                    // Only the axis chosen by the constraint is checked; overflow on the other
                    // axis is ignored.
                    if (result.didOverflowWidth) {
                        constrain(constraint, state, readyToDraw)
                    } else {
                        readyToDraw.value = true
                    }
                }
            }
        },
        style = state.value)

}

// Shrinks the font size by 10%, stopping at the constraint's minimum.
private fun constrain(
    constraint: AutoSizeConstraint,
    state: MutableState<TextStyle>,
    readyToDraw: MutableState<Boolean>
) {
    val dec = 0.9f
    // TextUnit times a float keeps the unit, so 20 sp becomes 18 sp, then 16.2 sp, and so on.
    val textSizeDec = state.value.fontSize * dec

    // With no minimum there is no floor, and shrinking goes on for as long as the text overflows.
    if (constraint.min != TextUnit.Unspecified) {
        // With a 12 sp minimum, 13.3 sp × 0.9 gives 11.97 sp, which is at or below 12 sp. The size
        // is clamped to 12 sp and drawing is allowed even if the text still overflows.
        if (textSizeDec <= constraint.min) {
            state.value = state.value.copy(fontSize = constraint.min)
            readyToDraw.value = true
            return
        }
    }

    // This write recomposes AutoSizeText, because it reads state.value.
    state.value = state.value.copy(fontSize = textSizeDec)
}

@Composable
fun scaledSp(sp: Int): TextUnit = (sp / LocalDensity.current.fontScale).sp
