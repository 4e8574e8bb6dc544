/*
 * Reloads the round in progress and dispatches ScoresShown with the lineup's player ids and the
 * round's scoring type.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent

internal class ScorecardSyncAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        val course = model.roundInProgressUseCase().getOrThrow()
        val round = course.reload()
        model.dispatchAction(
            GameEvent.ScoresShown(
                players = round.lineup().playerIds(),
                courseId = round.scoringType()
            )
        )
        return Result.success(Unit)

    }

}
