/*
 * Typed DataStore preference keys: one string key for the current user and four boolean flags,
 * each stored under the literal name given.
 */
package com.zenrotor.compose.extensions

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

object PreferencesKeys {
    val CURRENT_USER       = stringPreferencesKey("current_user")
    val NO_PHONE           = booleanPreferencesKey("no_phone")
    val KEEP_SCORE         = booleanPreferencesKey("keep_score")
    val ADVANCED_STATS     = booleanPreferencesKey("advanced_stats")
    val DO_NOT_DISTURB     = booleanPreferencesKey("do_not_disturb")
}
