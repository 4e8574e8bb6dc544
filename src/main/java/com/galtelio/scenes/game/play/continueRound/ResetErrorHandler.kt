package com.galtelio.scenes.game.play.continueRound

import xk.UiEvent

/**
 * Reports a failure of [ResetRoundAction] as an error event.
 */
class ResetErrorHandler(
    private val model: ContinueRoundViewModel,
) : (Throwable) -> Unit {
    /**
     * Fixed user-facing text; the throwable is passed along so the cause is kept with the event.
     */
    override fun invoke(it: Throwable) {
        model.dispatchAction(UiEvent.Error("Error", "Something went wrong!", it))
    }
}
