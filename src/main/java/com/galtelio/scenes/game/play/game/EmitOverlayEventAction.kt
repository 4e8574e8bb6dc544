/*
 * Dispatches an overlay event to the view model each time it is invoked.
 */
package com.galtelio.scenes.game.play.game

import dl.GameEvent

internal class EmitOverlayEventAction(private val model: PlayGameViewModel) : () -> Unit {

    override fun invoke() {
        model.dispatchAction(GameEvent.OverlayEvent())
    }
}
