/*
 * Stores the current user and the app settings in a Preferences DataStore, reads them back as
 * flows, and also supplies a fixed club list. The user is saved as one Gson JSON string under a
 * single key and is decoded again on every emission. Each setting has its own key, so settings can
 * be merged in piece by piece.
 */
package com.zenrotor.compose.repository.datastore

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.google.gson.Gson
import com.zenrotor.compose.extensions.PreferencesKeys
import com.zenrotor.compose.model.round.Club
import com.zenrotor.compose.model.settings.Settings
import com.zenrotor.compose.model.user.UserData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DataStoreRepositoryImpl @Inject constructor(private val dataStore: DataStore<Preferences>): DataStoreRepository {




    override suspend fun saveUserToPref(user: UserData) {
        // Each edit replaces the whole JSON string, so only the last saved user is kept.
        dataStore.edit {pref ->
            pref[PreferencesKeys.CURRENT_USER] = Gson().toJson(user)
        }
    }

    /**
     * Each call creates a new MainScope and an eagerly started collector. The flow holds null
     * until the first read finishes, and stays null if no user is stored.
     */
    override fun getSavedUser(): StateFlow<UserData?> {
        return dataStore.data.map {dat ->
            dat[PreferencesKeys.CURRENT_USER].let {user ->
                Gson().fromJson<UserData>(user, UserData::class.java)
            }
        }.stateIn(MainScope(), started = SharingStarted.Eagerly, null)
    }

    /**
     * A null field leaves its stored key untouched. For example, a Settings with only keepScore
     * set changes just KEEP_SCORE.
     */
    override suspend fun saveSettingsToPref(settings: Settings) {
        dataStore.edit {pref ->
            settings.apply {
                if (noPhoneMode != null) {
                    pref[PreferencesKeys.NO_PHONE] = noPhoneMode
                }

                if (keepScore != null) {
                    pref[PreferencesKeys.KEEP_SCORE] = keepScore
                }

                if (advancedStats != null) {
                    pref[PreferencesKeys.ADVANCED_STATS] = advancedStats
                }

                if (doNotDisturb != null) {
                    pref[PreferencesKeys.DO_NOT_DISTURB] = doNotDisturb
                }
            }

        }
    }

    /**
     * Always emits a Settings object, never null. Keys that have never been saved come back as
     * null fields.
     */
    override fun getSettings(): Flow<Settings?> {
        return dataStore.data.map {dat ->
            val settings = Settings(
                noPhoneMode = dat[PreferencesKeys.NO_PHONE],
                keepScore = dat[PreferencesKeys.KEEP_SCORE],
                advancedStats = dat[PreferencesKeys.ADVANCED_STATS],
                doNotDisturb = dat[PreferencesKeys.DO_NOT_DISTURB]
            )
            settings
        }

    }

    /**
     * Builds a new mutable list of 14 clubs on each call, without touching DataStore. The second
     * argument does not follow list order: the sand, lob and gap wedges come after the pitching
     * wedge's value.
     */
    override fun localClubs(): List<Club> {
        val clubs = mutableListOf<Club>()
        clubs.add(Club(0, 12231698, "Driver", "1W"))
        clubs.add(Club(0, 12231697, "3 Wood", "3W"))
        clubs.add(Club(0, 12231696, "5 Wood", "5W"))
        clubs.add(Club(201, 12231695, "3 Iron", "3I"))
        clubs.add(Club(0, 12231694, "4 Iron", "4I"))
        clubs.add(Club(0, 12231693, "5 Iron", "5I"))
        clubs.add(Club(173, 12231692, "6 Iron", "6I"))
        clubs.add(Club(164, 12231691, "7 Iron", "7I"))
        clubs.add(Club(0, 12231690, "8 Iron", "8I"))
        clubs.add(Club(0, 12231689, "9 Iron", "9I"))
        clubs.add(Club(0, 12231688, "Pitching Wedge", "PW"))
        clubs.add(Club(118, 12231699, "Sand Wedge", "SW"))
        clubs.add(Club(0, 12231701, "Gap Wedge", "GW"))
        clubs.add(Club(100, 12231700, "Lob Wedge", "LW"))
        return clubs
    }


}
