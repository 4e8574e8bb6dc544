/*
 * Loads a course by id and its tee selection, selects both on the current game, then dispatches
 * the state switched to the back nine.
 */
package com.galtelio.scenes.game.play.continueRound

import editing.edit
import nines.BoardHalf

internal class SaveScore(private val model: ContinueRoundViewModel,
                         private val courseId: Long) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState()
        // getOrThrow makes a failed course lookup throw out of runSuspend, while a failed tee
        // lookup only yields null.
        val course = model.courseRepository.getCourse(courseId).getOrThrow()
        val tee = model.roundSetupRepository.getTeeSelection(
            state.game.fetchLatest().courseId,
            course.id
        ).getOrNull()
        state.game.edit {
            selectCourse(course, tee)
        }
        model.dispatchState(state.copy(half = BoardHalf.BackNine))
        return Result.success(Unit)
    }

}
