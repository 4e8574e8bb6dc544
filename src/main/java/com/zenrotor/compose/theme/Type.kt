/*
 * Overrides only the body1 style of the Wear Typography, using the bundled font resource at normal
 * weight and 13 sp; every other style keeps the library default.
 */
package com.zenrotor.compose.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.wear.compose.material.Typography

import com.zenrotor.R

val Typography = Typography(
    body1 = TextStyle(
        fontFamily = FontFamily(Font(R.font.sf_pro)),
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp
    ),
)
