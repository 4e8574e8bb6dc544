/*
 * Defines the app's fixed colors and the Wear Material palette built from them. The hex strings
 * are parsed when this file first loads, so a malformed one throws at that point.
 */
package com.zenrotor.compose.theme

import android.graphics.Color.parseColor
import androidx.compose.ui.graphics.Color
import androidx.wear.compose.material.Colors

val black: Color = Color.Black

val mainGreen = Color(parseColor("#49BB54"))
val neutralGray = Color(parseColor("#17181A"))
val neutralGray500 = Color(parseColor("#9CABB5"))
val red = Color(parseColor("#FF4E6E"))

/**
 * The 8-digit form includes an explicit alpha byte (FF, fully opaque); the other colors use the
 * 6-digit form.
 */
val distanceToGreenDefaultColor = Color(parseColor("#FF54AE47"))

val wearColorPalette: Colors = Colors(
    primary = mainGreen,
    primaryVariant = mainGreen,
    secondary = neutralGray,
    secondaryVariant = neutralGray,
    error = red,
    onPrimary = Color.Black,
    onSecondary = Color.Black,
    onError = Color.Black
)
