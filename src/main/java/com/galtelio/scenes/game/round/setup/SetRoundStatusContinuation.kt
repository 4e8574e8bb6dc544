/*
 * Turns the status index into a hole event, applies it through the course collector and
 * republishes a copy of the state.
 */
package com.galtelio.scenes.game.round.setup

import ne.CourseEvent

suspend fun SetupRoundViewModel.SetRoundStatusContinuation(status: Int): Result<Unit> {
    val state = awaitState()

    val hole = CourseEvent.Hole.fromIndex(status)

    state.course.withCollector {
        applyHoleEvent(hole)
    }

    updateState(awaitState().copy())

    return Result.success(Unit)
}
