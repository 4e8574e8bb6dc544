/*
 * Holds one reusable composable lambda that resolves the scorecard string resource, which is
 * separate from score_card, and passes it to SquareDeviceTime.
 */
package com.zenrotor.compose.scenes.square.score

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrotor.R
import com.zenrotor.compose.components.SquareDeviceTime

object ComposableSingletonsScoreCardKt {
    internal val lambda1: @Composable () -> Unit = @Composable {
        SquareDeviceTime(stringResource(id = R.string.scorecard))
    }
}
