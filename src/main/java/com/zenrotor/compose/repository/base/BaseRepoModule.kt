/*
 * Hilt module in the singleton component that hands out the injected BaseRepositoryImpl wherever a
 * BaseRepository is requested.
 */
package com.zenrotor.compose.repository.base

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object BaseRepoModule {

    @Provides
    fun provideBaseModule(
        baseRepositoryImpl: BaseRepositoryImpl
    ): BaseRepository {
        return baseRepositoryImpl
    }
}
