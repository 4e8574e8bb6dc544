/*
 * Works as a plain (Throwable) -> Unit callback, and each call dispatches one ErrorEvent with
 * fixed text and the throwable.
 */
package com.galtelio.scenes.game.round.setup

import roundsetup.SetupEvent

internal class ReportLoadError(private val model: SetupRoundViewModel) : (Throwable) -> Unit {
    private fun reportFailure(it: Throwable) {
        model.dispatchAction(SetupEvent.ErrorEvent("Error", message = "Something went wrong!", error = it))
    }

    override fun invoke(p1: Throwable) = reportFailure(p1)
}
