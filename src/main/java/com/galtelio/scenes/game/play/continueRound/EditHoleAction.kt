/*
 * Picks a hole from the view model's round, edits the round with a HoleEdit for the given tee,
 * then republishes the state and reports success.
 */
package com.galtelio.scenes.game.play.continueRound

import com.galtelio.domain.entities.game.course.hole.tees.Tee
import oe.Hole
import qe.edit

class EditHoleAction(private val model: ContinueRoundViewModel, private val holeId: Long?, private val teeId: Tee.Id) {

    suspend operator fun invoke(): Result<Unit> {
        val state =  model.getStateFlow()

        // Falls back to the first unscored hole when no hole has the given id
        val unscoredHole = state.round.holes.firstOrNull {
            it.id == holeId
        } ?: state.round.holes.filterIsInstance<Hole.Unscored>().firstOrNull()
            ?: return Result.failure(IllegalStateException("No unscored hole to edit"))

        edit(state.round, HoleEdit(unscoredHole, teeId, state))

        model.dispatchState(model.getStateFlow().copy())
        return Result.success(Unit)
    }
}
