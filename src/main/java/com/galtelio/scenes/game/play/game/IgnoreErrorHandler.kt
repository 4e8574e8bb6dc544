package com.galtelio.scenes.game.play.game

object IgnoreErrorHandler {

    /**
     * Used where a failed action should have no visible effect.
     */
    fun ignoreError(error: Throwable) {
        // Errors are ignored.
    }
}
