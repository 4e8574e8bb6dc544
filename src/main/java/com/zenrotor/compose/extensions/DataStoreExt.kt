package com.zenrotor.compose.extensions

import android.content.Context

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Extension property on Context to get DataStore<Preferences>
val Context.appDataStore: DataStore<Preferences> by preferencesDataStore(name = "galtelio_preferences")
