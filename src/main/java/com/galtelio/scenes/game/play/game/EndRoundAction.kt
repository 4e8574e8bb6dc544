/*
 * Ends the reloaded in-progress round and then dispatches RoundEnded to the view model.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent

internal class EndRoundAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        // A failed use-case result is rethrown here, so neither end nor dispatch runs.
        val course = model.roundInProgressUseCase().getOrThrow()
        val round = course.reload()
        round.end()
        model.dispatchAction(GameEvent.RoundEnded())
        return Result.success(Unit)
    }

}
