/*
 * Holds two reusable composable lambdas in one singleton, each drawing only a default TimeText.
 */
package com.zenrotor.compose.scenes.round.score

import androidx.compose.runtime.Composable
import androidx.wear.compose.material.TimeText

internal object `ComposableSingletons$AdvancedScoreRoundSceneKt` {
    internal var `lambda-1`: @Composable () -> Unit = { TimeText() }

    internal var `lambda-2`: @Composable () -> Unit = { TimeText() }
}
