/*
 * Chooses where starting a round leads from the reloaded round's status, player count and
 * strokes-gained flag, dispatching either ContinueRound or ShowMessage with a route. The branches
 * are checked in order, so the first match wins.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent
import scorecard.Scorecard
import scoreentry.ScoreEntryRoute
import strokesgained.StrokesGainedEntryRoute

internal class RoundStartAction(
    private val model: PlayGameViewModel
) {
    suspend operator fun invoke(): Result<Unit> {
        val course = model.roundInProgressUseCase().getOrThrow()
        val round = course.reload()
        when {
            // An in-progress round continues whatever its player count or strokes-gained flag.
            round.status() is Scorecard.Status.InProgress -> model.dispatchAction(GameEvent.ContinueRound())
            round.players().size == 1 && !round.isStrokesGained() -> {
                model.dispatchAction(GameEvent.ShowMessage(ScoreEntryRoute.route()))
            }
            round.players().size == 1 && round.isStrokesGained() -> {
                model.dispatchAction(GameEvent.ShowMessage(StrokesGainedEntryRoute.route()))
            }
            // Any player count other than one takes this branch or the else branch; for example,
            // three players with strokes gained not in progress lead to the multiplayer
            // strokes-gained route, and zero players without it reach else.
            !round.players().size.let { it == 1 } && round.isStrokesGained() -> {
                model.dispatchAction(GameEvent.ShowMessage("play/round/score/set/strokes_gained_multiplayer_score"))
            }
            else -> {
                model.dispatchAction(GameEvent.ShowMessage("play/round/score/set/multiplayer_score"))
            }
        }
        return Result.success(Unit)
    }

}
