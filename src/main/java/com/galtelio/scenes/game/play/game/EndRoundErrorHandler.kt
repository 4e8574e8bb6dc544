/*
 * Error callback for ending a round; it ignores the throwable without dispatching or rethrowing.
 */
package com.galtelio.scenes.game.play.game

internal object EndRoundErrorHandler {
    fun onError(it: Throwable) {}


}
