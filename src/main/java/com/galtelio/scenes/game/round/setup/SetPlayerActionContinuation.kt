/*
 * Maps the action key to a scorecard mode, applies it through the course collector and republishes
 * a copy of the state.
 */
package com.galtelio.scenes.game.round.setup

import ye.Scorecard2

suspend fun SetupRoundViewModel.SetPlayerActionContinuation(action: String): Result<Unit> {
    val state = awaitState()

    val mode = Scorecard2.Mode.fromKey(action)

    state.course.withCollector {
        applyMode(mode)
    }

    updateState(awaitState().copy())

    return Result.success(Unit)
}
