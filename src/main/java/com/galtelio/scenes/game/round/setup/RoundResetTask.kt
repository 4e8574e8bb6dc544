/*
 * Passes a reset action for the round scope to the current course's collect, then stores a copy of
 * the state awaited after collection finishes, and returns success.
 */
package com.galtelio.scenes.game.round.setup

import scopes.RoundScope

internal class RoundResetTask(val viewModel: SetupRoundViewModel, val scope: RoundScope) {
    suspend fun runSuspend(): Result<Unit> {
        val state = viewModel.awaitState()
        state.course.collect(
            RoundResetScopeAction(scope)::runSuspend
        )
        viewModel.updateState(
            viewModel.awaitState().copy()
        )
        return Result.success(Unit)
    }
}
