/*
 * Handles a flag-toggle failure by dispatching a ShowError event titled "Error", with the
 * throwable attached.
 */
package com.galtelio.scenes.game.play.continueRound

import xk.UiEvent

class ToggleFlagError(private val model:ContinueRoundViewModel): (Throwable) -> Unit                                                 {
    override fun invoke(e:Throwable) {
        model.dispatchAction(UiEvent.ShowError("Error", "Something went wrong!", e))
    }
}
