/*
 * Parses incoming JSON messages and publishes each one on the state flow chosen by its path field,
 * keeping the latest location, round, feature flags, user and club shot. Round and app state
 * events are queued on buffered channels by the sender methods and read by consumers through the
 * ReceiveChannel properties. As a singleton, one instance with its flows and channels is shared by
 * every injection site.
 */
package com.zenrotor.compose.repository.base

import com.google.gson.Gson
import com.zenrotor.compose.model.feature.FeatureData
import com.zenrotor.compose.model.location.LocationData
import com.zenrotor.compose.model.round.ClubShotData
import com.zenrotor.compose.model.round.Round
import com.zenrotor.compose.model.user.User
import com.zenrotor.compose.navigation.AppState
import com.zenrotor.compose.navigation.RoundState
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.json.JSONObject

@Singleton
class BaseRepositoryImpl @Inject constructor() : BaseRepository {

    companion object {
        /**
         * Message paths are compared exactly against the path field; a message with any other path
         * matches no branch and is dropped.
         */
        val LOCATION_DATA_PATH = "http://wear/location"
        val ROUND_DATA_PATH = "http://wear/round"
        val SHOTS_DATA_PATH = "http://wear/club-shot"
        val FEATURE_DATA_PATH = "http://api/feature"
        val USER_PATH = "http://wear/user"
    }

    /**
     * Flows start from empty placeholders, so collectors get a value before any message arrives;
     * club shots start as null instead.
     */
    private val _location: MutableStateFlow<LocationData> = MutableStateFlow(LocationData(null, "", ""))
    private val _round: MutableStateFlow<Round> = MutableStateFlow(Round(null, "", ""))
    private val _features: MutableStateFlow<FeatureData> = MutableStateFlow(FeatureData(null, "", ""))
    private val _user: MutableStateFlow<User> = MutableStateFlow(User(null, "", ""))
    private val _clubShots: MutableStateFlow<ClubShotData?> = MutableStateFlow(null)
    /**
     * BUFFERED gives the channel the default buffer capacity, so events queue up until a receiver
     * reads them.
     */
    private val _roundsAction: Channel<RoundState> = Channel(Channel.BUFFERED)
    private val _appState: Channel<AppState> = Channel(Channel.BUFFERED)

    // Routes an incoming message to the matching flow by its "path" field.
    override suspend fun onMessageReceived(json: String) {
        try {
            // A missing path key throws and lands in the catch; a non-string path becomes null and
            // matches no branch.
            when (JSONObject(json).get("path") as? String) {
                LOCATION_DATA_PATH -> {
                    val data = Gson().fromJson(json, LocationData::class.java)
                    _location.value = data!!
                }

                ROUND_DATA_PATH -> {
                    val round = Gson().fromJson(json, Round::class.java)
                    _round.value = round!!
                }

                FEATURE_DATA_PATH -> {
                    val data = Gson().fromJson(json, FeatureData::class.java)
                    _features.value = data!!
                }

                USER_PATH -> {
                    val user = Gson().fromJson(json, User::class.java)
                    _user.value = user!!
                }

                SHOTS_DATA_PATH -> {
                    val data = Gson().fromJson(json, ClubShotData::class.java)
                    // No non-null assertion here, because this flow accepts null.
                    _clubShots.value = data
                }
            }
        } catch (e: Exception) {
            // Any parse failure is printed and swallowed, so every flow keeps its previous value.
            e.printStackTrace()
        }
    }

    override fun flushLocation() {
        // Resets to the same placeholder used at start.
        _location.value = LocationData(null, "", "")
    }

    override fun roundsActions(roundState: RoundState) {
        // trySend never suspends; when the buffer is full the event is not delivered.
        _roundsAction.trySend(roundState)
    }

    override fun appState(appState: AppState) {
        _appState.trySend(appState)
    }

    /**
     * Each getter wraps the mutable flow as read-only, so only this class can change values.
     */
    override val onLocationReceived: StateFlow<LocationData> get() = _location.asStateFlow()
    override val onRoundReceived: StateFlow<Round> get() = _round.asStateFlow()
    override val onFeatureFlagsReceived: StateFlow<FeatureData> get() = _features.asStateFlow()
    override val onUserReceived: StateFlow<User> get() = _user.asStateFlow()
    override val onClubShotReceived: StateFlow<ClubShotData?> get() = _clubShots.asStateFlow()
    override val roundsAction: ReceiveChannel<RoundState> get() = _roundsAction
    override val appState: ReceiveChannel<AppState> get() = _appState
}
