/*
 * Reports an update failure by dispatching an error event that carries the throwable.
 */
package com.galtelio.scenes.game.round.setup

import roundsetup.SetupEvent

class UpdateErrorHandler(private val model: SetupRoundViewModel) {

    fun reportError(it: Throwable) {
        model.dispatchAction(SetupEvent.ErrorEvent("Error", "Something went wrong!", it))
    }
}
