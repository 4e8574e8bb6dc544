/*
 * Turns a failure in the round-save flow into an ErrorEvent carrying a fixed title, a fixed
 * message and the original throwable.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent

internal class RoundSaveErrorHandler(
    private val model: PlayGameViewModel
) {
    fun onError(error: Throwable) {
        model.dispatchAction(
            GameEvent.ErrorEvent(
                "Error!", "Something went wrong!",
                error
            )
        )
    }

}
