package com.galtelio.scenes.game.play.continueRound

import xk.RoundState

/**
 * Loads the round in progress and publishes it as a fresh state.
 */
class ReloadRoundAction(
    private val model: ContinueRoundViewModel,
) {
    suspend operator fun invoke(): Result<Unit> {
        // getOrThrow turns a failed lookup into a throw, so the caller's error handler reports it
        // instead of a result being returned.
        val roundInProgress = model.roundInProgressUseCase().getOrThrow()
        model.dispatchState(RoundState(roundInProgress))
        return Result.success(Unit)
    }
}
