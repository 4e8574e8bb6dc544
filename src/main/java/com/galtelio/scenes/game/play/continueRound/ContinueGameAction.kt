/*
 * Fetches the round in progress, resumes it if it is paused, then starts tracking, the timer and
 * sync in the background.
 */
package com.galtelio.scenes.game.play.continueRound

import kotlinx.coroutines.launch
import mg.ApplicationScope
import ne.RoundStatus
import xk.UiEvent

/**
 * Action invoked to continue a round that was previously paused.
 */
class ContinueGameAction(
    private val model: ContinueRoundViewModel,
) {
    suspend operator fun invoke(): Result<Unit> {
        val course = model.roundInProgressUseCase().getOrThrow()
        if (course.status == RoundStatus.Active.Paused) {
            course.resume()
        }
        // The launched work is not awaited, and its outcome never changes the success result
        // returned below.
        ApplicationScope.launch {
            StartRoundAction(course)()
        }
        model.dispatchAction(UiEvent.StartRound())
        return Result.success(Unit)
    }
}
