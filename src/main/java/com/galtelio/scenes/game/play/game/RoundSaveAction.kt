/*
 * Checks the current state's access before saving; when allowed, it dispatches ShowScorecard with
 * the reloaded round mapped to a scorecard model, otherwise NoPermissionEvent.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent
import roundmapping.toScorecardModel

internal class RoundSaveAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.awaitState()
        // A null access throws before the round-in-progress use case is called.
        val it = state.access()  ?: throw IllegalStateException("Invalid state!")
        val course = model.roundInProgressUseCase().getOrThrow()
        val round = course.reload()

        // The access check decides between two events; neither branch writes the round.
        if (it.isAllowed())
            model.dispatchAction(
                GameEvent.ShowScorecard(
                    hio = round.toScorecardModel(),
                    courseId = round.courseId()
                )
            )
        else model.dispatchAction(GameEvent.NoPermissionEvent())
        return Result.success(Unit)
    }
}
