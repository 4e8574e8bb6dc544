/*
 * Flips the view state's own flag field without editing the round, dispatches the copied state,
 * and always returns success.
 */
package com.galtelio.scenes.game.play.continueRound

class ToggleRoundFlagAction(private val model: ContinueRoundViewModel) {
    suspend operator fun invoke(): Result<Unit> {
        val state =  model.getStateFlow()

        model.dispatchState(
            state.copy(flag = !state.flag)
        )
        return Result.success(Unit)
    }
}
