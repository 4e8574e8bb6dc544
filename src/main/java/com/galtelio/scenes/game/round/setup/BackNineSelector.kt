/*
 * Switches the setup to the back nine by copying the latest awaited state with only its board half
 * changed, then returns success.
 */
package com.galtelio.scenes.game.round.setup

import roundsetup.BoardHalf

internal class BackNineSelector(val viewModel: SetupRoundViewModel) {
    suspend fun runSuspend(): Result<Unit> {
        viewModel.updateState(
            viewModel.awaitState().copy(
                boardHalf = BoardHalf.BackNine
            )
        )
        return Result.success(Unit)
    }
}
