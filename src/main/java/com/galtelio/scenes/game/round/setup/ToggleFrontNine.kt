/*
 * Flips the course's front-nine setting inside its event collector and republishes state.
 */
package com.galtelio.scenes.game.round.setup

internal class ToggleFrontNine(private val model: SetupRoundViewModel) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.awaitState()
        // This is read before the block, so the value set is the inverse of the starting one.
        val hasFrontNine = state.course.hasFrontNine
        state.course.withEventCollector {
            setFrontNineEnabled(!hasFrontNine)
        }
        model.updateState(model.awaitState().copy())
        return Result.success(Unit)
    }
}
