/*
 * Turns a failure into an error event with a fixed title and message, passing the throwable along
 * unchanged in the event.
 */
package com.galtelio.scenes.game.play.continueRound

import presentation.UiEvent

internal class ShowFrontNineError(private val model: ContinueRoundViewModel) {

    fun onFailure(throwable: Throwable) {
        model.dispatchAction(
            UiEvent.Error(
                title = "Error",
                message = "Something went wrong!",
                throwable = throwable
            )
        )
    }
}
