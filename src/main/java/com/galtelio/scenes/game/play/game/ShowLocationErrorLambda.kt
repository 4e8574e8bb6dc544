/*
 * Dispatches an error event with fixed title and message texts, passing the thrown cause along.
 */
package com.galtelio.scenes.game.play.game

import dl.GameEvent

internal class ShowLocationErrorLambda(private val model: PlayGameViewModel) : (Throwable) -> Unit {

    override fun invoke(p1: Throwable) {
        model.dispatchAction(GameEvent.ErrorEvent("Error!", "Something went wrong!", p1))
    }
}
