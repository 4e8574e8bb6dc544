package com.galtelio.scenes.game.play.game

internal class ClearGameStateLambda(private val model: PlayGameViewModel) {

    /**
     * A null info stays null; everything else is kept.
     */
    suspend fun runSuspend() {
        val state = model.awaitState()
        // Re-publishes the state with a fresh copy of its info.
        model.setState(state.copy(info = state.info?.copy()))
    }
}
