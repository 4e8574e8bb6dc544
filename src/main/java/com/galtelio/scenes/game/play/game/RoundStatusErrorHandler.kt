/*
 * Error callback for the round-status check; it swallows the throwable without dispatching
 * anything.
 */
package com.galtelio.scenes.game.play.game

internal object RoundStatusErrorHandler {
    fun onError(it: Throwable) {}
}
