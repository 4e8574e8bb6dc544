/*
 * Awaits the current state and dispatches a copy whose half is FrontNine, leaving every other
 * field unchanged, and always returns success.
 */
package com.galtelio.scenes.game.play.continueRound

import nines.BoardHalf

internal class SelectFrontNine(private val model: ContinueRoundViewModel) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState()
        model.dispatchState(state.copy(half = BoardHalf.FrontNine))
        return Result.success(Unit)
    }
}
