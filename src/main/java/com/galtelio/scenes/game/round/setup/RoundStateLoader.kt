/*
 * Applies a course update for the given hole through the current course's collect, then stores a
 * copy of the state awaited afterwards, and returns success.
 */
package com.galtelio.scenes.game.round.setup

import holes.Hole2

internal class RoundStateLoader(val viewModel: SetupRoundViewModel, val hole: Hole2) {
    suspend fun runSuspend(): Result<Unit> {
        val state = viewModel.awaitState()
        state.course.collect(
            ApplyCourseUpdate(
                hole
            )
        )
        viewModel.updateState(viewModel.awaitState().copy())
        return Result.success(Unit)
    }
}
