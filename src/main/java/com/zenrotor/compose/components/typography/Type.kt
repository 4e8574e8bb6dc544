/*
 * Defines four Compose font families that each wrap the same bundled font resource, registered
 * under weights 400, 500, 600 and 700 respectively.
 */
package com.zenrotor.compose.components.typography

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight

import com.zenrotor.R

val sfCompact600 = FontFamily(Font(R.font.roboto_medium_ttf, FontWeight.W600))

val sfCompact400 = FontFamily(Font(R.font.roboto_medium_ttf, FontWeight.W400))

val sfCompact500 = FontFamily(Font(R.font.roboto_medium_ttf, FontWeight.W500))

val sfCompact700 = FontFamily(Font(R.font.roboto_medium_ttf, FontWeight.W700))
