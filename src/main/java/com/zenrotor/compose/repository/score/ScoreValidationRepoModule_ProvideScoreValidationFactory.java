/*
 * Exposes ScoreValidationRepositoryImpl as ScoreValidationRepository through the module's
 * provideScoreValidation method. get() resolves an implementation from its provider and hands it
 * to that method. Consumers that ask for the interface type therefore receive what this path
 * returns, with no caching on the way.
 */
package com.zenrotor.compose.repository.score;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ScoreValidationRepoModule_ProvideScoreValidationFactory implements Factory<ScoreValidationRepository> {
  private final Provider<ScoreValidationRepositoryImpl> scoreValidationRepositoryImplProvider;

  public ScoreValidationRepoModule_ProvideScoreValidationFactory(
      Provider<ScoreValidationRepositoryImpl> scoreValidationRepositoryImplProvider) {
    this.scoreValidationRepositoryImplProvider = scoreValidationRepositoryImplProvider;
  }

  @Override
  public ScoreValidationRepository get() {
    return provideScoreValidation(scoreValidationRepositoryImplProvider.get());
  }

  public static ScoreValidationRepoModule_ProvideScoreValidationFactory create(
      Provider<ScoreValidationRepositoryImpl> scoreValidationRepositoryImplProvider) {
    return new ScoreValidationRepoModule_ProvideScoreValidationFactory(scoreValidationRepositoryImplProvider);
  }

  public static ScoreValidationRepository provideScoreValidation(
      ScoreValidationRepositoryImpl scoreValidationRepositoryImpl) {
    // The module method's result is checked for null, and an exception is thrown here if it is
    // missing, before any dependent sees it.
    return Preconditions.checkNotNullFromProvides(ScoreValidationRepoModule.INSTANCE.provideScoreValidation(scoreValidationRepositoryImpl));
  }
}
