/*
 * Copies the given coordinates into the player's position and keeps the phase. It returns success
 * unchanged when the state holder has no current value, or when the phase is Idle, as
 * CheckPermissionLambda leaves it after publishing a summary.
 */
package com.galtelio.scenes.game.play.game

import com.google.android.gms.maps.model.LatLng

import dl.GameState

import zc.GeoLocation

internal class UpdateLocationLambda(
    private val model: PlayGameViewModel,
    private val latLng: LatLng,
) {

    suspend fun runSuspend(): Result<Unit> {
        model.stateHolder().current() ?: return Result.success(Unit)
        val state = model.awaitState()
        if (state.phase == GameState.Phase.Idle) return Result.success(Unit)

        // With no position yet, a new one is created from the state's position source.
        val current = state.position ?: GameState.PlayerPosition.create(state.positionSource())

        val geoLocation = GeoLocation(
            longitude = latLng.longitude,
            latitude = latLng.latitude
        )
        // One update sets the location and keeps the current phase.
        model.setState(state.copy(
            position = current.copy(location = geoLocation),
            phase = state.phase,
        ))
        return Result.success(Unit)
    }
}
