/*
 * Holds one reusable composable lambda that resolves the delete_round string resource and passes
 * the text to SquareDeviceTime.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zenrotor.R
import com.zenrotor.compose.components.SquareDeviceTime

object ComposableSingletonsDeleteRoundKt {
    internal val lambda1: @Composable () -> Unit = @Composable {
        SquareDeviceTime(stringResource(id = R.string.delete_round))
    }
}
