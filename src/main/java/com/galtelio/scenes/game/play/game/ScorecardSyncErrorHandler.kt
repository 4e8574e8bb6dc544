/*
 * Turns a failure in the scorecard-sync flow into an ErrorEvent carrying a fixed title, a fixed
 * message and the original throwable.
 */
package com.galtelio.scenes.game.play.game

import gameplay.GameEvent

internal class ScorecardSyncErrorHandler(
    private val model: PlayGameViewModel
) {
    fun onError(error: Throwable) {
        model.dispatchAction(
            GameEvent.ErrorEvent(
                "Error!", "Something went wrong!",
                error
            )
        )
    }

}
