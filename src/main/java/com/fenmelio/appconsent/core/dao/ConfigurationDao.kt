/*
 * Stores the server's Configuration as one JSON string under the "configuration" key of the SDK's
 * preferences, the same file StateDao writes its "state" key to.
 */
package com.fenmelio.appconsent.core.dao

import android.content.SharedPreferences
import com.fenmelio.appconsent.core.model.api.proto.Configuration
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/**
 * Keeps the last configuration the consent server sent.
 */
class ConfigurationDao(private val preferences: SharedPreferences, private val json: Json) {

    /**
     * Returns null both when nothing is stored and when the stored JSON no longer decodes.
     */
    fun get(): Configuration? =
        preferences.getString(KEY, null)?.let { runCatching { json.decodeFromString<Configuration>(it) }.getOrNull() }

    fun save(configuration: Configuration) {
        // apply() writes to disk in the background and reports no result, unlike StateDao's
        // commit().
        preferences.edit().putString(KEY, json.encodeToString(configuration)).apply()
    }

    private companion object {
        const val KEY = "configuration"
    }
}
