/*
 * Stops the reloaded in-progress round, saves it, and republishes the info state holding that
 * game; missing info or a failed round lookup throws instead.
 */
package com.galtelio.scenes.game.play.game

internal class StopGameLambda(
    private val model: PlayGameViewModel,
) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState().info ?: error("Invalid state!")
        val game = model.roundInProgressUseCase().execute().getOrThrow().reload()
        game.stop()
        // The outcome of saving is not checked.
        game.save()
        model.setState(model.awaitState().copy(info = state.copy(game = game)))
        return Result.success(Unit)
    }
}
