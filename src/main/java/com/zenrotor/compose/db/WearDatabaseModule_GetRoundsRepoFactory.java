/*
 * Builds a RoundsRepository for dependency injection. Each get() pulls a RoundDao and a
 * ScoreValidationRepository from their providers and passes them to WearDatabaseModule's
 * getRoundsRepo.
 */
package com.zenrotor.compose.db;

import com.zenrotor.compose.repository.db.RoundsRepository;
import com.zenrotor.compose.repository.score.ScoreValidationRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WearDatabaseModule_GetRoundsRepoFactory implements Factory<RoundsRepository> {
  private final Provider<RoundDao> roundDaoProvider;

  private final Provider<ScoreValidationRepository> scoreValidationRepositoryProvider;

  public WearDatabaseModule_GetRoundsRepoFactory(Provider<RoundDao> roundDaoProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider) {
    this.roundDaoProvider = roundDaoProvider;
    this.scoreValidationRepositoryProvider = scoreValidationRepositoryProvider;
  }

  @Override
  public RoundsRepository get() {
    // Both providers are queried on every call, so whether instances are shared depends on how
    // those providers are scoped.
    return getRoundsRepo(roundDaoProvider.get(), scoreValidationRepositoryProvider.get());
  }

  public static WearDatabaseModule_GetRoundsRepoFactory create(
      Provider<RoundDao> roundDaoProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider) {
    return new WearDatabaseModule_GetRoundsRepoFactory(roundDaoProvider, scoreValidationRepositoryProvider);
  }

  public static RoundsRepository getRoundsRepo(RoundDao roundDao,
      ScoreValidationRepository scoreValidationRepository) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // instead of injecting null.
    return Preconditions.checkNotNullFromProvides(WearDatabaseModule.INSTANCE.getRoundsRepo(roundDao, scoreValidationRepository));
  }
}
