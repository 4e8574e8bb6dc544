/*
 * Flips the round's flagged value: reads isFlagged first, passes its negation to setFlagged inside
 * edit, then dispatches a copy of the re-read state.
 */
package com.galtelio.scenes.game.play.continueRound

import qe.edit

class ToggleFlagAction(private val model: ContinueRoundViewModel) {
    suspend operator fun invoke(): Result<Unit> {
        val state =  model.getStateFlow()
        val isFlagged = state.round.isFlagged

        edit(state.round) {
            setFlagged(!isFlagged)
        }

        model.dispatchState(model.getStateFlow().copy())
        return Result.success(Unit)
    }
}
