/*
 * Pauses the reloaded in-progress round and republishes the info state holding that game; missing
 * info or a failed round lookup throws.
 */
package com.galtelio.scenes.game.play.game

internal class PauseGameLambda(
    private val model: PlayGameViewModel,
) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState().info ?: error("Invalid state!")
        val game = model.roundInProgressUseCase().execute().getOrThrow().reload()
        game.pause()
        model.setState(model.awaitState().copy(info = state.copy(game = game)))
        return Result.success(Unit)
    }
}
