/*
 * Turns any error into a generic error event sent through the view model, with a fixed title and
 * message.
 */
package com.galtelio.scenes.game.play.game

import dl.GameEvent

internal class RoundErrorHandler(private val viewModel : PlayGameViewModel) {

    fun reportError(error: Throwable) {
        viewModel.dispatchAction(GameEvent.ErrorEvent(
                                    "Error!",
                                      "Something went wrong!", error))
    }
}
