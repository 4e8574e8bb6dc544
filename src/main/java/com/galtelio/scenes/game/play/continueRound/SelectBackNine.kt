/*
 * Awaits the current state and dispatches a copy whose half is BackNine, leaving every other field
 * unchanged, and always returns success.
 */
package com.galtelio.scenes.game.play.continueRound

import nines.BoardHalf

internal class SelectBackNine(private val model: ContinueRoundViewModel) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState()
        model.dispatchState(state.copy(half = BoardHalf.BackNine))
        return Result.success(Unit)
    }
}
