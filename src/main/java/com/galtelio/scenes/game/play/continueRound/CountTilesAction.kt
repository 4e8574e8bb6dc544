/*
 * Reports how many holes remain and how many the round has in total, both read from the current
 * state.
 */
package com.galtelio.scenes.game.play.continueRound

import xk.UiEvent

/**
 * Sends the remaining and total hole counts as [UiEvent.TilesCounted].
 */
class CountTilesAction(
    private val model: ContinueRoundViewModel,
) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.getStateFlow()
        // The total is the size of the whole hole list, whatever each hole's status.
        model.dispatchAction(
            UiEvent.TilesCounted(
                remaining = state.course.remainingHoles,
                total = state.course.holes.size,
            )
        )
        return Result.success(Unit)
    }
}
