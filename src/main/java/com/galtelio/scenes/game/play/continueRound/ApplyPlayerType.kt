/*
 * Parses a string into a scorecard marker, writes it into the round through one course edit, then
 * republishes a copy of the state read afterwards.
 */
package com.galtelio.scenes.game.play.continueRound

import qe.CourseEditor
import ye.Scorecard2

internal suspend fun ContinueRoundViewModel.applyPlayerType(value: String): Result<Unit> {
    val state = currentState().f()

    val playerType = Scorecard2.Marker.fromString(value)

    CourseEditor.edit(
        state,
        EditPlayerType(playerType)
    )

    dispatchState(currentState().copy())
    return Result.success(Unit)
}
