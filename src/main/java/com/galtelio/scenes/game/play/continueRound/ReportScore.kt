/*
 * Awaits the current state and dispatches a score-report event pairing the given hole with that
 * state's round, then always returns success.
 */
package com.galtelio.scenes.game.play.continueRound

import holes.Hole
import presentation.UiEvent

internal class ReportScore(
    private val model: ContinueRoundViewModel,
    private val hole: Hole
) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState()
        model.dispatchAction(UiEvent.ReportScore(hole = hole, round = state.game.round))
        return Result.success(Unit)
    }
}
