package com.galtelio.scenes.game.play.continueRound

import oe.Hole
import xk.UiEvent

/**
 * Sends the scored holes of the current round as [UiEvent.CardsLoaded].
 */
class LoadCardsAction(
    private val model: ContinueRoundViewModel,
) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.getStateFlow()
        // Only scored holes count as cards; the event carries their hole numbers, in course order,
        // and is empty when none are scored.
        val cards = state.course.holes.filterIsInstance<Hole.ScoredHole>().map { it.details.number }
        model.dispatchAction(UiEvent.CardsLoaded(cards))
        return Result.success(Unit)
    }
}
