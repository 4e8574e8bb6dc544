/*
 * Wraps any throwable in a generic "Error" event sent to the setup view model, and keeps the
 * original throwable attached to the event.
 */
package com.galtelio.scenes.game.round.setup

import roundsetup.SetupEvent

internal class BackNineErrorHandler(val viewModel: SetupRoundViewModel) {
    fun reportError(it: Throwable) {
        viewModel.dispatchAction(
            SetupEvent.ErrorEvent(
                title = "Error",
                message = "Something went wrong!",
                throwable = it
            )
        )
    }
}
