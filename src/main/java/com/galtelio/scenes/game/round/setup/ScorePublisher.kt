/*
 * Sends a HoleFriends event that pairs the given hole with the current course's friends, and only
 * reads the state without updating it.
 */
package com.galtelio.scenes.game.round.setup

import holes.Hole2
import roundsetup.SetupEvent

internal class ScorePublisher(val viewModel: SetupRoundViewModel, val hole: Hole2) {
    suspend fun runSuspend(): Result<Unit> {
        val state = viewModel.awaitState()
        viewModel.dispatchAction(SetupEvent.HoleFriends(hole, state.course.friends))
        return Result.success(Unit)
    }
}
