/*
 * Stores one reusable composable lambda that draws the Wear Compose TimeText with its default
 * arguments.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.TimeText

object ComposableSingletonsEndRoundKt {
    internal val lambda1: @Composable () -> Unit = @Composable {
        TimeText()
    }
}
