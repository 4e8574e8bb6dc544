/*
 * Starts a round: it fetches the round for the start time, loads its saved setup, has the course
 * collector apply both, then sets the board half to BackNine.
 */
package com.galtelio.scenes.game.round.setup

import roundsetup.BoardHalf

internal class RoundStartTask(
    val viewModel: SetupRoundViewModel,
    val startTime: Long
) {
    suspend fun runSuspend(): Result<Unit> {
        val state = viewModel.awaitState()
        // getOrThrow makes a failed fetch throw out of runSuspend instead of returning a failed
        // Result.
        val round = viewModel.courseRepository.fetch(startTime).getOrThrow()
        val result =
            viewModel.roundSetupRepository.loadSetup(coordinates = state.course.id, roundId = round.id)
        // A failed setup load is not fatal, because getOrNull passes a null hole score.
        state.course.collect(
            RoundStartScopeAction(round, result.getOrNull())::runSuspend
        )
        // The state read before loading is the one updated here
        viewModel.updateState(state.copy(boardHalf = BoardHalf.BackNine))
        return Result.success(Unit)
    }
}
