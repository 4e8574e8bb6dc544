package com.fenmelio.appconsent.core.dao

import android.content.SharedPreferences
import com.fenmelio.appconsent.core.model.reducer.State
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps the user's consent state as JSON in the SDK's own preferences.
 */
class StateDao(private val preferences: SharedPreferences, private val json: Json) {

    /**
     * Missing or undecodable state gives a fresh State(), never null or an exception.
     */
    fun getState(): State =
        preferences.getString(KEY, null)?.let { runCatching { json.decodeFromString<State>(it) }.getOrNull() } ?: State()

    /**
     * False when there is nothing to save (null) or the write failed.
     */
    fun save(state: State?): Boolean {
        if (state == null) return false
        // commit() writes synchronously so its Boolean can report the outcome; apply() returns
        // nothing.
        return preferences.edit().putString(KEY, json.encodeToString(state)).commit()
    }

    private companion object {
        const val KEY = "state"
    }
}
