/*
 * Builds a handicap setting for one round entry and applies it through the course collector, then
 * republishes a copy of the state. With byPlayerId the entry is that player's scored hole;
 * otherwise it is the first unscored hole.
 */
package com.galtelio.scenes.game.round.setup

import oe.HandicapSetting
import oe.Hole2

suspend fun SetupRoundViewModel.ApplyHandicapContinuation(
    byPlayerId: Boolean,
    handicapType: Int,
    handicap: Double,
    playerId: Long
): Result<Unit> {
    val state = awaitState()

    val roundPlayer = when {
        byPlayerId ->
            state.course.holes.firstOrNull { it is Hole2.ScoredHole && it.player.id == playerId }
        else ->
            state.course.holes.firstOrNull { it is Hole2.Unscored }
    } ?: error("No round player found!")

    // Only types 1, 2 and 4 are handled; 3 or any other value throws.
    val setting = when (handicapType) {
        1 ->
            roundPlayer.handicap.toSetting()
        2 ->
            HandicapSetting.Partial(
                handicap,
                roundPlayer.handicap.value,
                false
            )
        4 ->
            HandicapSetting.Full(
                state.course,
                state.course.scorecardType,
                roundPlayer.profile,
                handicap,
                roundPlayer.handicap.value,
                false
            )
        else ->
            error("Unknown handicap type!")
    }

    state.course.withCollector {
        applySetup(roundPlayer, setting)
    }

    updateState(awaitState().copy())

    return Result.success(Unit)
}
