/*
 * Holds two stored composable lambdas: one shows the score_card string through SquareDeviceTime,
 * and the other builds a remembered Scorecard list and adds one hard-coded sample entry.
 */
package com.zenrotor.compose.scenes.square.rounds

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import com.zenrotor.R
import com.zenrotor.compose.components.SquareDeviceTime
import com.zenrotor.compose.model.Scorecard

object ComposableSingletonsRoundsSceneKt {
    internal val lambda1: @Composable () -> Unit = @Composable {
        SquareDeviceTime(stringResource(id = R.string.score_card))
    }

    internal val lambda2: @Composable () -> Unit = @Composable {
        // remember keeps one list instance for this call site across recompositions, so the add
        // below works on that same list.
        val scoreList = remember { mutableListOf<Scorecard>() }
        scoreList.add(Scorecard(2, "test", 34, 3, null, "Alex", 5, null, 112233, 3, 345.0, 7, 22))
    }
}
