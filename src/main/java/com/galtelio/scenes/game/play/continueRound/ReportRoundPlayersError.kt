/*
 * Failure callback that reports any throwable to the view model as a UI error event with a fixed
 * title and message.
 */
package com.galtelio.scenes.game.play.continueRound

import xk.UiEvent

internal class ReportRoundPlayersError(
    private val model: ContinueRoundViewModel
) : (Throwable) -> Unit {

    override fun invoke(it: Throwable) {
        model.dispatchAction(
            UiEvent.Error(
                title = "Error!",
                message = "Something went wrong!",
                throwable = it,
            )
        )
    }
}
