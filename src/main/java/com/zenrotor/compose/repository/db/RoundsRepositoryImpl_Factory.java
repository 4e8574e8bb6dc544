/*
 * Constructs RoundsRepositoryImpl from a RoundDao and a ScoreValidationRepository, each drawn from
 * its own provider. get() resolves both and passes them to newInstance. create wraps the providers
 * for a component, and newInstance serves callers that already have both dependencies.
 */
package com.zenrotor.compose.repository.db;

import com.zenrotor.compose.db.RoundDao;
import com.zenrotor.compose.repository.score.ScoreValidationRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoundsRepositoryImpl_Factory implements Factory<RoundsRepositoryImpl> {
  private final Provider<RoundDao> roundDaoProvider;

  private final Provider<ScoreValidationRepository> scoreValidationRepositoryProvider;

  public RoundsRepositoryImpl_Factory(Provider<RoundDao> roundDaoProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider) {
    this.roundDaoProvider = roundDaoProvider;
    this.scoreValidationRepositoryProvider = scoreValidationRepositoryProvider;
  }

  @Override
  public RoundsRepositoryImpl get() {
    // The DAO is resolved before the validation repository, matching the constructor's parameter
    // order. Each call yields a new repository.
    return newInstance(roundDaoProvider.get(), scoreValidationRepositoryProvider.get());
  }

  public static RoundsRepositoryImpl_Factory create(Provider<RoundDao> roundDaoProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider) {
    return new RoundsRepositoryImpl_Factory(roundDaoProvider, scoreValidationRepositoryProvider);
  }

  public static RoundsRepositoryImpl newInstance(RoundDao roundDao,
      ScoreValidationRepository scoreValidationRepository) {
    return new RoundsRepositoryImpl(roundDao, scoreValidationRepository);
  }
}
