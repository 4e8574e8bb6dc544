/*
 * Applies the tee flag to the course inside its event collector, then republishes a copy of the
 * re-read state.
 */
package com.galtelio.scenes.game.round.setup

internal class SetTeeFlag(private val model: SetupRoundViewModel, private val flag: Boolean){
    suspend operator fun invoke(): Result<Unit> {
        val state = model.awaitState()
        state.course.withEventCollector {
            setTeeFlag(flag)
        }
        model.updateState(model.awaitState().copy())
        return Result.success(Unit)
    }
}
