package com.galtelio.scenes.game.play.continueRound

import kn.BoardHalf
import qe.CourseEditor

/**
 * Resets the round and moves the state back to the front nine.
 */
class ResetRoundAction(
    private val model: ContinueRoundViewModel,
) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.getStateFlow()
        CourseEditor.edit(state.course, ResetEditor)
        // The state is copied, so the course from before the edit is kept and only the board half
        // changes, back to the front nine.
        model.dispatchState(state.copy(boardHalf = BoardHalf.FrontNine))
        return Result.success(Unit)
    }
}
