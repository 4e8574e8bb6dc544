/*
 * Adds one round edit to the current game, then awaits the state again and dispatches a copy of
 * it.
 */
package com.galtelio.scenes.game.play.continueRound

import editing.edit
import edits.RoundEdit

internal class SaveEdit(private val model: ContinueRoundViewModel,
                        private val edit: RoundEdit) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState()
        state.game.edit {
            addEdit(edit)
        }
        // This second read comes after the edit, so the copy is of the state at that point.
        val state1 = model.awaitState()
        model.dispatchState(state1.copy())
        return Result.success(Unit)
    }
}
