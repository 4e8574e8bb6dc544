/*
 * Checks the location permission; when it is missing, a no-permission event is dispatched and
 * success is still returned. When it is granted, a round summary is built from the info state and
 * the reloaded in-progress round, then published with the phase set to Idle. Missing info or a
 * failed lookup throws out of runSuspend.
 */
package com.galtelio.scenes.game.play.game

import dl.GameEvent
import dl.GameState

import xc.PermissionType

internal class CheckPermissionLambda(private val model: PlayGameViewModel) {

    suspend fun runSuspend(): Result<Unit> {
        val hasPermission = model.featureFlagRepository().isGranted(PermissionType.Location).getOrThrow()
        if (hasPermission.not()) {
            model.dispatchAction(GameEvent.NoPermissionEvent())
            return Result.success(Unit)
        }
        val state = model.awaitState().info ?: error("No info state!")
        val game = model.roundInProgressUseCase().execute().getOrThrow().reload()
        val course = game.course()
        // A state without a duration shows "--" in the summary.
        val duration = if (state.hasDuration()) state.formattedDuration() else "--"
        val summary = GameState.RoundSummary(
            course = course,
            game = game,
            isFinished = state.isFinished(),
            duration = duration,
        )
        model.setState(
            model.awaitState().copy(
                summary = summary,
                phase = GameState.Phase.Idle
            )
        )
        return Result.success(Unit)
    }
}
