/*
 * Hilt module that builds the preferences DataStore backed by a fixed file in the app's storage
 * and binds DataStoreRepositoryImpl as the DataStoreRepository.
 */
package com.zenrotor.compose.repository.datastore

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@InstallIn(SingletonComponent::class)
@Module
object DataStoreModule {

    @Provides
    fun coreDataStore(
        @ApplicationContext context: Context
    ): DataStore<Preferences> =
        PreferenceDataStoreFactory.create(
            produceFile = {
                context.preferencesDataStoreFile("galtelio_preferences")
            },
        )

    /**
     * Binding only; the implementation comes from its injected constructor.
     */
    @Provides
    fun provideDataStore(
        dataStoreRepositoryImpl: DataStoreRepositoryImpl
    ): DataStoreRepository {
        return dataStoreRepositoryImpl
    }
}
