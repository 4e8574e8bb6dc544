/*
 * Persistence contract: the saved user comes as a StateFlow and settings as a Flow, both possibly
 * null, while saves are suspending writes and local clubs are read synchronously.
 */
package com.zenrotor.compose.repository.datastore

import com.zenrotor.compose.model.round.Club
import com.zenrotor.compose.model.settings.Settings
import com.zenrotor.compose.model.user.UserData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface DataStoreRepository {
    fun getSavedUser(): StateFlow<UserData?>
    fun getSettings(): Flow<Settings?>
    suspend fun saveUserToPref(user: UserData)
    suspend fun saveSettingsToPref(settings: Settings)
    fun localClubs(): List<Club>
}
