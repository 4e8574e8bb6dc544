/*
 * Stores a composable lambda that shows Wear Compose's TimeText with its default arguments.
 */
package com.zenrotor.compose.scenes

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.TimeText

val ComposableSingletonsActions1: @Composable () -> Unit = {
    TimeText()
}
