/*
 * Builds a hole-update event from the awaited round state, picking the course and tee by the
 * active half, then dispatches it.
 */
package com.galtelio.scenes.game.play.continueRound

import holes.Hole
import nines.BoardHalf
import presentation.UiEvent

internal class PostRoundUpdate(private val model: ContinueRoundViewModel,
                               private val hole: Hole) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState()
        // Any half other than FrontNine reads the back course.
        val course = if (state.half == BoardHalf.FrontNine) {
            state.game.frontCourse
        } else {
            state.game.backCourse
        }
        // The front nine always uses the front tee; otherwise the back tee, falling back to the front one.
        val teeId = if (state.half == BoardHalf.FrontNine) {
            null
        } else {
            hole.backTeeId
        } ?: hole.frontTeeId
        val action = UiEvent.UpdateHole(
            id = state.game.id,
            teeId = teeId,
            hole = hole,
            round = state.game.round,
            course = course,
            done = (state.half == BoardHalf.BackNine)
        )
        model.dispatchAction(action)
        // Exceptions from awaitState or dispatchAction propagate rather than becoming a failed
        // Result.
        return Result.success(Unit)
    }
}
