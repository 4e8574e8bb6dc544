package com.galtelio.scenes.game.play.continueRound

import xk.UiEvent

/**
 * Sends the score of the current round as [UiEvent.ScoreLoaded].
 */
class ReadScoreAction(
    private val model: ContinueRoundViewModel,
) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.getStateFlow()
        // Reads the score from the current state snapshot, so it does not reload the round.
        model.dispatchAction(UiEvent.ScoreLoaded(state.course.score))
        return Result.success(Unit)
    }
}
