/*
 * Flips roundStarted in the view-model state, leaves the course untouched and always returns
 * success.
 */
package com.galtelio.scenes.game.round.setup

internal class ToggleRoundFlag(private val model: SetupRoundViewModel) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.awaitState()
        model.updateState(state.copy(roundStarted = !state.roundStarted))
        return Result.success(Unit)
    }
}
