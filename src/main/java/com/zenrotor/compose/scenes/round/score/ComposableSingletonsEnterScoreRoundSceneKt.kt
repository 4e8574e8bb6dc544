/*
 * Keeps one reusable composable lambda in a singleton; it draws a default TimeText.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.TimeText

internal object `ComposableSingletons$EnterScoreRoundSceneKt` {
    internal var `lambda-1`: @Composable () -> Unit = { TimeText() }
}
