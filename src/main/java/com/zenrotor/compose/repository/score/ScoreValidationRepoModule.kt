/*
 * Binds the repository interface to its implementation so that Dagger supplies
 * ScoreValidationRepositoryImpl wherever ScoreValidationRepository is requested.
 */
package com.zenrotor.compose.repository.score

import dagger.Module
import dagger.Provides

@Module
object ScoreValidationRepoModule {
    @Provides
    fun provideScoreValidation(scoreValidationRepositoryImpl: ScoreValidationRepositoryImpl)
            : ScoreValidationRepository = scoreValidationRepositoryImpl
}
