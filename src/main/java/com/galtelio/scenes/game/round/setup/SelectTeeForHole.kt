/*
 * Picks a hole from the current course and selects the given tee on it, choosing the call by hole
 * type, then republishes state.
 */
package com.galtelio.scenes.game.round.setup

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import holes.Hole
import roundsetup.BoardHalf

internal class SelectTeeForHole(
    private val model: SetupRoundViewModel,
    private val holeId: Long?,
    private val teeId: Tee.Id
) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.awaitState()
        // Without a matching hole id, the first unscored hole is used
        val hole = state.course.holes.firstOrNull { target ->
            holeId?.let { target.id == it } ?: false
        } ?: state.course.holes.filterIsInstance<Hole.Unscored>().firstOrNull()
            ?: return Result.failure(IllegalStateException("No unscored hole to select a tee for"))

        // Any board half other than FrontNine is passed on as false.
        val isFrontNine = state.boardHalf == BoardHalf.FrontNine
        state.course.withEventCollector {
            when(hole) {
                is Hole.Unscored -> selectTee(teeId, isFrontNine)
                is Hole.ScoredHole -> selectTeeForScoredHole(hole, teeId, isFrontNine)
            }
        }
        // The course was changed in place, so a fresh copy of the re-read state is published.
        model.updateState(model.awaitState().copy())
        return Result.success(Unit)
    }
}
