package com.galtelio.scenes.game.play.continueRound

import oe.Handicap
import oe.Hole2
import qe.CourseEditor

internal suspend fun ContinueRoundViewModel.applyHandicap(
    isScoredHole: Boolean,
    mode: Int,
    netPercentage: Double,
    playerIdForHole: Long
): Result<Unit> {
    // Throws when no hole matches, so the caller's Result is never a failure value; the exception
    // propagates instead.
    val state = currentState().f()

    // Without an id the first unscored player is used, otherwise the scored player with that id
    val hole =
        (if (isScoredHole)
            state.V().firstOrNull { hole -> hole is Hole2.ScoredHole && hole.h().h() == playerIdForHole }
        else state.V().firstOrNull { hole -> hole is Hole2.Unscored })
            ?: throw IllegalStateException("No round player found!")

    // Mode 3 has no branch and falls to the unknown-type error, just like any value outside 1, 2
    // and 4.
    val handicap = when (mode) {
        1 -> hole.c().g()
        2 -> Handicap.Strokes(
            strokes = netPercentage,
            baseStrokes = hole.c().b(),
            false,
        )

        4 -> Handicap.Full(
            round = state,
            otherHoleHandicaps = state.Q(),
            teeHandicap = hole.e(),
            netPercentage = netPercentage,
            baseAmountPerHole = hole.c().b(),
            false,
        )

        else -> throw IllegalStateException("Unknown handicap type!")
    }

    CourseEditor.edit(
        state,
        ApplyCacheEdit(hole, handicap)
    )

    // Publish a fresh copy of the state read after the edit
    dispatchState(currentState().copy())
    return Result.success(Unit)
}
