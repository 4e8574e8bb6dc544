/*
 * Moves the reloaded in-progress round to the position that positionAt gives for label, then
 * republishes the info state with that game; missing info or a failed lookup throws.
 */
package com.galtelio.scenes.game.play.game

internal class SeekGameTimeLambda(
    private val model: PlayGameViewModel,
    private val label: Long,
) {

    suspend fun runSuspend(): Result<Unit> {
        val state = model.awaitState().info ?: error("Invalid state!")
        val game = model.roundInProgressUseCase().execute().getOrThrow().reload()
        game.seekTo(game.positionAt(label))
        model.setState(model.awaitState().copy(info = state.copy(game = game)))
        return Result.success(Unit)
    }
}
