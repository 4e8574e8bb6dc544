/*
 * Announces that a round is ready by reading the setup state once and building a RoundReady event
 * from the course, the given hole and the chosen board half.
 */
package com.galtelio.scenes.game.round.setup

import holes.Hole2
import roundsetup.BoardHalf
import roundsetup.SetupEvent

internal class RoundSetupPublisher(val viewModel: SetupRoundViewModel, val hole: Hole2) {
    suspend fun runSuspend(): Result<Unit> {
        val state = viewModel.awaitState()
        // Any board half other than FrontNine picks the back-nine scope, and the same test picks
        // the tee below.
        val scope = if (state.boardHalf == BoardHalf.FrontNine) {
            state.course.frontNine()
        } else {
            state.course.backNine()
        }
        viewModel.dispatchAction(SetupEvent.RoundReady(
            course = state.course.courseInfo(),
            hole = hole,
            friends = state.course.friends,
            scope = scope,
            tee = if (state.boardHalf == BoardHalf.FrontNine) {
                hole.frontTee()
            } else hole.backTee(),
            startBack = state.boardHalf == BoardHalf.BackNine
        ))
        return Result.success(Unit)
    }
}
