/*
 * Reconciles the round's players with a requested id list: ids not yet scored are marked for
 * adding and scored ids missing from the list are marked for removal, both applied in one course
 * edit.
 */
package com.galtelio.scenes.game.play.continueRound

import oe.Hole2
import qe.CourseEditor

internal suspend fun ContinueRoundViewModel.applyRoundPlayers(value: List<Long>): Result<Unit> {
    val state = currentState().f()

    val scoredHoles = state.V().filterIsInstance<Hole2.ScoredHole>()
    val scoredPlayerIds = scoredHoles.map { it.h().h() }
    val players = state.o().h().getOrThrow()
    // Example: scored ids [1, 2] and value [2, 3] give added [3] and removed [1].
    val addPlayerIds = value.filter { scoredPlayerIds.contains(it).not() }
    val removePlayerIds = scoredPlayerIds.filter { value.contains(it).not() }

    CourseEditor.edit(
        state,
        ApplyRoundPlayersEdit(
            addedIds = addPlayerIds,
            scoredHoles = scoredHoles,
            players = players,
            removedIds = removePlayerIds,
            model = this@applyRoundPlayers,
        )
    )

    dispatchState(currentState().copy())
    return Result.success(Unit)
}
