/*
 * Holds a composable lambda that draws the Wear clock text.
 */
package com.zenrotor.compose.scenes.round.clubs

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.TimeText

internal val lambda1: @Composable () -> Unit = {
    TimeText()
}
