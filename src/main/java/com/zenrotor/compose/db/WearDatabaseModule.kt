/*
 * Hilt module that builds one app-wide Room database file named wear_db and hands out its rounds
 * DAO and the rounds repository. The DAO provider is unscoped but calls through to the single
 * database instance, while the repository is a singleton combining that DAO with the injected
 * score validation repository.
 */
package com.zenrotor.compose.db

import android.content.Context

import androidx.room.Room

import com.zenrotor.compose.repository.db.RoundsRepository
import com.zenrotor.compose.repository.db.RoundsRepositoryImpl
import com.zenrotor.compose.repository.score.ScoreValidationRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object WearDatabaseModule {

    @Provides
    @Singleton
    fun getWearDB(@ApplicationContext context: Context) =
        Room.databaseBuilder(context, WearDatabase::class.java, "wear_db").build()

    @Provides
    fun provideRoundsDao(wearDatabase: WearDatabase) = wearDatabase.roundsDao()

    @Provides
    @Singleton
    fun getRoundsRepo(
        roundDao: RoundDao,
        scoreValidationRepository: ScoreValidationRepository
    ): RoundsRepository = RoundsRepositoryImpl(roundDao, scoreValidationRepository)
}
