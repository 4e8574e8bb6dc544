/*
 * Hilt/Dagger module that binds the location interface to its single implementation.
 */
package com.zenrotor.compose.repository.location

import dagger.Module
import dagger.Provides

@Module
object LocationModule {
    @Provides
    fun provideLocation(locationRepositoryImpl: LocationRepositoryImpl) : LocationRepository = locationRepositoryImpl

}
