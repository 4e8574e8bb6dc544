/*
 * Sets the round's flag to the given value inside edit, then dispatches a copy of the re-read
 * state, and always returns success.
 */
package com.galtelio.scenes.game.play.continueRound

import qe.edit

class SetFlagAction(private val model:ContinueRoundViewModel, private val flag:Boolean){
    suspend operator fun invoke(): Result<Unit> {
        val state =  model.getStateFlow()

        edit(state.round) {
            setFlag(flag)
        }

        model.dispatchState(model.getStateFlow().copy())
        return Result.success(Unit)}
}
