/*
 * Contract for a shared message hub: raw JSON goes in through onMessageReceived and comes out as
 * typed latest-value StateFlows, while round and app state events travel through channels filled
 * by the sender methods.
 */
package com.zenrotor.compose.repository.base

import com.zenrotor.compose.model.feature.FeatureData
import com.zenrotor.compose.model.location.LocationData
import com.zenrotor.compose.model.round.ClubShotData
import com.zenrotor.compose.model.round.Round
import com.zenrotor.compose.model.user.User
import com.zenrotor.compose.navigation.AppState
import com.zenrotor.compose.navigation.RoundState
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.StateFlow

interface BaseRepository {
    val onLocationReceived: StateFlow<LocationData>
    val onRoundReceived: StateFlow<Round>
    val onFeatureFlagsReceived: StateFlow<FeatureData>
    val onUserReceived: StateFlow<User>
    val onClubShotReceived: StateFlow<ClubShotData?>
    /**
     * Unlike the flows, these channels hand each event to a single receiver and keep no current
     * value.
     */
    val roundsAction: ReceiveChannel<RoundState>
    val appState: ReceiveChannel<AppState>

    suspend fun onMessageReceived(json: String)
    fun flushLocation()
    fun roundsActions(roundState: RoundState)
    fun appState(appState: AppState)
}
