/*
 * Supplies ScoreValidationRepositoryImpl, which takes no dependencies, so the factory holds no
 * provider fields.
 */
package com.zenrotor.compose.repository.score;

import dagger.internal.Factory;

public final class ScoreValidationRepositoryImpl_Factory implements Factory<ScoreValidationRepositoryImpl> {
  @Override
  public ScoreValidationRepositoryImpl get() {
    return newInstance();
  }

  public static ScoreValidationRepositoryImpl_Factory create() {
    // All callers share one factory, created lazily when InstanceHolder is first loaded. get()
    // still returns a new repository each time.
    return InstanceHolder.INSTANCE;
  }

  public static ScoreValidationRepositoryImpl newInstance() {
    return new ScoreValidationRepositoryImpl();
  }

  private static final class InstanceHolder {
    private static final ScoreValidationRepositoryImpl_Factory INSTANCE = new ScoreValidationRepositoryImpl_Factory();
  }
}
