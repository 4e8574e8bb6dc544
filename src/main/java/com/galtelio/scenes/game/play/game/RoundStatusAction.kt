/*
 * Dispatches ContinueRound when the reloaded round's status is InProgress, and ShowRoundStart for
 * any other status.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent
import scorecard.Scorecard

internal class RoundStatusAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        val course = model.roundInProgressUseCase().getOrThrow()
        val round = course.reload()
        if (round.status() is Scorecard.Status.InProgress)
            model.dispatchAction(GameEvent.ContinueRound())
        else model.dispatchAction(GameEvent.ShowRoundStart())
        return Result.success(Unit)
    }

}
