/*
 * Error handler that wraps a throwable in a UI error event and dispatches it through the view
 * model with fixed text.
 */
package com.galtelio.scenes.game.play.continueRound

import xk.UiEvent

internal class ReportPlayerTypeError(
    private val model: ContinueRoundViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        model.dispatchAction(
            UiEvent.Error(
                title = "Error",
                message = "Something went wrong!",
                throwable = it,
            )
        )
    }
}
