/*
 * Dispatches ResetRound straight to the view model, without loading the round or touching any
 * state.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent

internal class ResetRoundAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        model.dispatchAction(
            GameEvent.ResetRound()
        )
        return Result.success(Unit)
    }

}
