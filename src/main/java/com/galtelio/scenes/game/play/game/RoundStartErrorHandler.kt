/*
 * Error callback for starting a round; it swallows the throwable without dispatching anything.
 */
package com.galtelio.scenes.game.play.game

internal object RoundStartErrorHandler {
    fun onError(it: Throwable) {
    }

}
