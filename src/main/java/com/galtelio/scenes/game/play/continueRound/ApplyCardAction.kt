package com.galtelio.scenes.game.play.continueRound

import oe.Hole
import qe.CourseEditor

/**
 * Applies a hole to the current round, then republishes the reloaded state.
 */
class ApplyCardAction(
    private val model: ContinueRoundViewModel,
    private val hole: Hole,
) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.getStateFlow()
        CourseEditor.edit(state.course, ApplyCardEdit(hole))
        // The state is read again after the edit, and copy() makes a new instance so the dispatch
        // counts as a new state.
        model.dispatchState(model.getStateFlow().copy())
        return Result.success(Unit)
    }
}
