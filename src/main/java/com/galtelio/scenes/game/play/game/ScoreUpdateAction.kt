/*
 * Reloads the round in progress and dispatches ScorecardUpdated with its scorecard model and
 * course id, leaving the round itself unchanged.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent
import roundmapping.toScorecardModel

internal class ScoreUpdateAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {

        // A failed use-case result is rethrown here, so no update event is sent.
        val course = model.roundInProgressUseCase().getOrThrow()
        val round = course.reload()

        model.dispatchAction(
            GameEvent.ScorecardUpdated(
                hio = round.toScorecardModel(),
                courseId = round.courseId()
            )
        )
        return Result.success(Unit)
    }

}
