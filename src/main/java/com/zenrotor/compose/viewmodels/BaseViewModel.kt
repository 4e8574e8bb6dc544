/*
 * Connects stored round data, phone location and club-shot events to the UI, and sends user
 * commands out through wearManager.sendMessage. Each command is a small settings map plus a
 * message path. The init collectors save incoming rounds and users, keep the latest location, and
 * work out the game length from the round's holes. The appState flag starts Disconnected and is
 * switched by connect and disconnect. It gates the two lookForRoundStarted watchers, which emit
 * RoundState.Round once and then cancel themselves. Deleting or saving a round clears the stored
 * round and location, emits RoundState.Delete, disconnects, and sends ACTION_STOP location
 * messages.
 */
package com.zenrotor.compose.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenrotor.compose.model.feature.FeatureData
import com.zenrotor.compose.model.location.LocationData
import com.zenrotor.compose.model.round.Club
import com.zenrotor.compose.model.round.ClubShotData
import com.zenrotor.compose.model.round.RoundData
import com.zenrotor.compose.model.round.Scorecard
import com.zenrotor.compose.model.settings.Settings
import com.zenrotor.compose.model.user.UserData
import com.zenrotor.compose.navigation.AppState
import com.zenrotor.compose.navigation.GameState
import com.zenrotor.compose.navigation.RoundState
import com.zenrotor.compose.repository.base.BaseRepository
import com.zenrotor.compose.repository.datastore.DataStoreRepository
import com.zenrotor.compose.repository.db.RoundsRepository
import com.zenrotor.compose.repository.location.LocationRepository
import com.zenrotor.compose.repository.score.ScoreValidationRepository
import com.zenrotor.helpers.manager.WearManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * All work is launched in viewModelScope, so the collectors and pending sends end when the view
 * model is cleared.
 */
open class BaseViewModel @Inject constructor(
    private val baseRepository: BaseRepository,
    private val roundsRepository: RoundsRepository,
    private val dataStoreRepository: DataStoreRepository,
    private val scoreValidationRepository: ScoreValidationRepository,
    private val locationRepository: LocationRepository,
    private val wearManager: WearManager
) : ViewModel() {

    /**
     * Holds the last location whose data was non-null. It is written by the init collector and by
     * lookForRoundStartedByLocation.
     */
    private var locationData: LocationData? = null
    /**
     * Holds the id of the most recent received round that was not a delete request.
     */
    private var roundId: Long? = null
    /**
     * Mirrors the last status emitted by shotTrackingActive(). It stays null until that flow has
     * been collected at least once.
     */
    private var shotTrackingActive: Boolean? = null
    private val _selectedClub = mutableStateOf<String>("")
    val selectedClub: State<String> = _selectedClub

    /**
     * Starts as NotSet. The init collector sets it only from NotSet, so the first round with holes
     * fixes the game length.
     */
    private val _gameState: MutableState<GameState> = mutableStateOf(GameState.NotSet)
    var gameState: State<GameState> = _gameState

    /**
     * Set to true when the round reaches hole 11. willContinuePlaying can also set it directly.
     */
    private val _willPlayEighteenHoles = mutableStateOf(false)
    val willPlayEighteenHoles: State<Boolean> = _willPlayEighteenHoles

    /**
     * Takes the value of selectedClub at construction, which is the empty string. Later
     * emitSelectedClub calls do not change it.
     */
    var lastPlayedClub: String = selectedClub.value

    /**
     * Holds latest round data
     */

    val data: StateFlow<RoundData?> = roundsRepository.getRound()

    fun settings(): Flow<Settings?> = dataStoreRepository.getSettings()

    val scoreCards: StateFlow<List<Scorecard>?> = roundsRepository.getScorecards()

    val scoreErrors = scoreValidationRepository.notValidatedScore

    /**
     * clubShot and location wrap the same repository flows that init and shotTrackingActive()
     * collect.
     */
    val clubShot: StateFlow<ClubShotData?> = baseRepository.onClubShotReceived

    val location: StateFlow<LocationData?> = baseRepository.onLocationReceived

    val featureFlags: StateFlow<FeatureData?> = baseRepository.onFeatureFlagsReceived

    val user: StateFlow<UserData?> = dataStoreRepository.getSavedUser()

    val currentPar: StateFlow<Int> = roundsRepository.getCurrentPar()

    var getCurrentHole: StateFlow<Int> = roundsRepository.getCurrentHoleNum()

    /**
     * receiveAsFlow reads from a channel, so if several collectors are active, each value reaches
     * only one of them.
     */
    val action = baseRepository.roundsAction.receiveAsFlow()

    /**
     * Starts Disconnected, so both round watchers ignore events until connect() is called.
     */
    private var appState: AppState = AppState.Disconnected

    /**
     * Fire-and-forget: the insert runs on Dispatchers.Default, and the caller does not wait for
     * it.
     */
    private fun insertRound(roundData: RoundData) =
        viewModelScope.launch(Dispatchers.Default) {
            roundsRepository.insertRound(roundData = roundData)
        }

    // Stops listening as soon as a round is detected while connected
    fun lookForRoundStartedByLocation() = viewModelScope.launch(Dispatchers.Default) {
        location.collect {
            // A location with null data, or one that arrives while disconnected, leaves the
            // watcher running.
            if (it?.data != null && appState == AppState.Connected) {
                locationData = it
                baseRepository.roundsActions(roundState = RoundState.Round)
                coroutineContext.job.cancel()
            }
        }
    }

    /**
     * data is a StateFlow, so a round that is already stored triggers this watcher at once,
     * provided the view model is connected.
     */
    fun lookForRoundStartedByRound() = viewModelScope.launch(Dispatchers.Default) {
        data.collect {
            if (it != null && appState == AppState.Connected) {
                baseRepository.roundsActions(roundState = RoundState.Round)
                coroutineContext.job.cancel()
            }
        }
    }

    /**
     * Writes the settings to preferences on the IO dispatcher.
     */
    fun saveSettings(settings: Settings) = viewModelScope.launch(Dispatchers.IO) {
        dataStoreRepository.saveSettingsToPref(settings = settings)
    }

    init {
        viewModelScope.launch {
            baseRepository.onRoundReceived.collect {
                // The delete flag is checked first, so a delete payload is never inserted. A null
                // envelope or null roundData is ignored.
                if (it?.roundData?.delete == true) {
                    delete()
                } else if (it?.roundData != null) {
                    roundId = it.roundData.roundId
                    insertRound(roundData = it.roundData)
                }
            }
        }

        viewModelScope.launch {
            baseRepository.onLocationReceived.collect {
                // A location with null data is skipped, so locationData keeps the previous valid
                // value.
                if (it?.data != null) {
                    locationData = it
                }
            }
        }

        viewModelScope.launch {
            // Each non-null userData received is saved to preferences.
            baseRepository.onUserReceived.collect {
                it?.userData?.let { userData ->
                    dataStoreRepository.saveUserToPref(userData)
                }
            }
        }

        // Derives the game length once from the received holes
        viewModelScope.launch {
            data.collect {
                if (it?.holes != null && gameState.value == GameState.NotSet) {
                    _gameState.value = when {
                        // More than 9 holes means an 18-hole game. For example, holes.size 18
                        // gives EighteenHole, while 9 gives NineHole.
                        it.holes.size > 9 -> GameState.EighteenHole
                        else -> GameState.NineHole
                    }
                }
                if (it != null) {
                    // For example, holeNum 10 leaves the flag unchanged and holeNum 11 sets it to
                    // true. This collector never sets it back to false.
                    if (it.holeNum >= 11) {
                        _willPlayEighteenHoles.value = true
                    }
                }
            }
        }
    }

    /**
     * Clears the round locally, then tells the other side with an empty map on the "delete" path.
     */
    fun deleteRound() = viewModelScope.launch(Dispatchers.IO) {
        delete()
        val settings = mutableMapOf<String, Any>()
        wearManager.sendMessage(
            settings = settings,
            messagePath = "delete"
        )
    }

    /**
     * Disconnecting here sets appState to Disconnected, so neither round watcher emits
     * RoundState.Round again until connect() is called.
     */
    private suspend fun delete() = viewModelScope.launch(Dispatchers.IO) {
        roundsRepository.deleteRound()
        baseRepository.flushLocation()
        baseRepository.roundsActions(roundState = RoundState.Delete)
        disconnect()
        stopLocationUpdatesFromPhone()
        // This waits for the first non-null location from getCurrentLocation and sends one stop.
        stopRoundUpdatesFromPhone()
    }

    /**
     * Once connected, any running lookForRoundStarted watcher reacts to its next matching value.
     */
    fun connect() {
        appState = AppState.Connected
    }

    fun disconnect() {
        appState = AppState.Disconnected
    }

    /**
     * Clears local round state like deleteRound, but sends "save" and then the two stop messages.
     */
    fun saveRound() = viewModelScope.launch(Dispatchers.IO) {
        delete()
        val settings = mutableMapOf<String, Any>()
        wearManager.sendMessage(
            settings = settings,
            messagePath = "save"
        )
        stopRoundUpdatesFromPhone()
        stopLocationUpdatesFromPhone()
    }

    fun changeClub(clubId: Int) = viewModelScope.launch(Dispatchers.Default) {
        val settings = mutableMapOf<String, Any>()
        // The club id is stored as a Long under "clubId".
        settings["clubId"] = clubId.toLong()
        wearManager.sendMessage(
            settings = settings,
            messagePath = "change-club"
        )
    }

    /**
     * The message carries an empty map; only the path identifies the command.
     */
    fun cancelShotTracking() = viewModelScope.launch(Dispatchers.Default) {
        val settings = mutableMapOf<String, Any>()
        wearManager.sendMessage(
            settings = settings,
            messagePath = "cancel-tracking"
        )
    }

    fun emitSelectedClub(type: String) {
        _selectedClub.value = type
    }

    /**
     * Cold flow: each collection reads localClubs() again and emits a single list.
     */
    fun getLocalClubs(): Flow<List<Club>> = flow {
        val clubs = dataStoreRepository.localClubs()
        emit(clubs)
    }

    fun startClubShotTracking(clubId: Int) = viewModelScope.launch(Dispatchers.Default) {
        val settings = mutableMapOf<String, Any>()
        // Uses the same "clubId" Long encoding as changeClub, but on the "start-shot" path.
        settings["clubId"] = clubId.toLong()
        wearManager.sendMessage(
            settings = settings,
            messagePath = "start-shot"
        )
    }

    /**
     * Cold flow: each collector starts its own collection of onClubShotReceived. It emits true
     * when shot data is present and false otherwise.
     */
    fun shotTrackingActive(): Flow<Boolean> = flow {
        baseRepository.onClubShotReceived.collect {
            val status = (it?.data != null)
            shotTrackingActive = status
            emit(status)
        }
    }

    fun endClubShotTracking() = viewModelScope.launch(Dispatchers.Default) {
        val settings = mutableMapOf<String, Any>()
        // An empty map on "end-open-shot" is enough to close the open shot.
        wearManager.sendMessage(
            settings = settings,
            messagePath = "end-open-shot"
        )
    }

    fun toggleStrokesGained(enable: Boolean) = viewModelScope.launch(Dispatchers.Default) {
        val settings = mutableMapOf<String, Any>()
        // The Boolean is sent under "toggle" on the general "settings" path.
        settings["toggle"] = enable
        wearManager.sendMessage(
            settings = settings,
            messagePath = "settings"
        )
    }

    /**
     * Overrides the flag. A later round update with holeNum of 11 or more sets it back to true.
     */
    fun willContinuePlaying(_continue: Boolean) {
        _willPlayEighteenHoles.value = _continue
    }

    /**
     * Location
     */
    suspend fun requestLocationUpdatesFromPhone() {
        // Sends nothing if getLastKnownLocation fails or returns a null location. Otherwise the
        // location is mapped with ACTION_START and sent on "request_location".
        locationRepository.getLastKnownLocation().onSuccess {
            if (it != null) {
                locationRepository.locationToMap(
                    location = it,
                    action = "ACTION_START"
                ).also {
                    wearManager.sendMessage(
                        settings = it,
                        messagePath = "request_location"
                    )
                }
            }
        }
    }

    suspend fun requestRoundUpdates() {
        // Sends one "location" message for each non-null location. The function suspends until the
        // location flow completes.
        locationRepository.getCurrentLocation().collect {
            if (it != null) {
                locationRepository.locationToMap(
                    location = it,
                    action = "ACTION_START"
                ).also {
                    wearManager.sendMessage(
                        settings = it,
                        messagePath = "location"
                    )
                }
            }
        }
    }

    suspend fun stopLocationUpdatesFromPhone() {
        // The counterpart of requestLocationUpdatesFromPhone: it sends the last known location
        // with ACTION_STOP on the same path.
        locationRepository.getLastKnownLocation().onSuccess {
            if (it != null) {
                locationRepository.locationToMap(
                    location = it,
                    action = "ACTION_STOP"
                ).also {
                    wearManager.sendMessage(
                        settings = it,
                        messagePath = "request_location"
                    )
                }
            }
        }
    }

    suspend fun stopRoundUpdatesFromPhone() {
        // If the flow completes without emitting a non-null location, no stop message is sent.
        locationRepository.getCurrentLocation().firstOrNull { it != null }?.let {
            locationRepository.locationToMap(
                location = it,
                action = "ACTION_STOP"
            ).also {
                wearManager.sendMessage(
                    settings = it,
                    messagePath = "location"
                )
            }
        }
    }
}
