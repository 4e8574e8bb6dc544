/*
 * Syncs the round players with ids. Listed ids not yet on a scored hole are added, and scored
 * players missing from the list are removed, all in one collector pass.
 */
package com.galtelio.scenes.game.round.setup

import oe.Hole2

suspend fun SetupRoundViewModel.ResetRoundPlayersContinuation(ids: List<Long>): Result<Unit> {
    val state = awaitState()

    val scoredHoles = state.course.holes.filterIsInstance<Hole2.ScoredHole>()

    val scoredIds = scoredHoles.map { it.player.id }

    // getOrThrow throws if loading players fails, before anything changes.
    val players = state.course.details.loadPlayers().getOrThrow()

    val newIds = ids.filter { !scoredIds.contains(it) }

    val removedIds = scoredIds.filter { !ids.contains(it) }

    state.course.withCollector {
        RemoveAndResetPlayersContinuation(newIds, scoredHoles, players, removedIds, this@ResetRoundPlayersContinuation)
    }

    updateState(awaitState().copy())

    return Result.success(Unit)
}
