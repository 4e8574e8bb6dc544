/*
 * Handles a flag-setting failure by dispatching a ShowError event with fixed texts and the
 * throwable attached.
 */
package com.galtelio.scenes.game.play.continueRound

import xk.UiEvent

class SetFlagError(private val model:ContinueRoundViewModel): (Throwable) -> Unit{
    override fun invoke(e:Throwable) {
        model.dispatchAction(UiEvent.ShowError("Error!", "Something went wrong!", e))
    }
}
