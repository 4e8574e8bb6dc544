/*
 * Creates the round from the current course, throwing on failure before the completion event is
 * ever dispatched.
 */
package com.galtelio.scenes.game.round.setup

import roundsetup.SetupEvent

internal class FinishRound(private val model: SetupRoundViewModel) {
    suspend operator fun invoke(): Result<Unit> {
        val state = model.awaitState()
        state.course.createRound().getOrThrow()
        model.dispatchAction(SetupEvent.Completed())
        return Result.success(Unit)
    }
}
