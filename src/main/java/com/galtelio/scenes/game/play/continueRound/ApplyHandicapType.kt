/*
 * Converts an integer into a handicap type kind, applies it to the round through one course edit,
 * then republishes a copied state.
 */
package com.galtelio.scenes.game.play.continueRound

import ne.HandicapType
import qe.CourseEditor

internal suspend fun ContinueRoundViewModel.applyHandicapType(value: Int): Result<Unit> {
    val state = currentState().f()
    val kind = HandicapType.Kind.fromValue(value)
    CourseEditor.edit(state, EditHandicapType(kind))
    dispatchState(currentState().copy())
    return Result.success(Unit)
}
