/*
 * Dispatches a result event carrying the answer result's content; any result other than Content
 * makes the cast throw.
 */
package com.galtelio.scenes.game.play.game

import cd.AnswerResult

import dl.GameEvent

internal class EmitResultEventAction(
    private val model: PlayGameViewModel,
    private val result: AnswerResult,
) : () -> Unit {

    override fun invoke() {
        model.dispatchAction(GameEvent.ResultEvent((result as AnswerResult.Content).content()))
    }
}
