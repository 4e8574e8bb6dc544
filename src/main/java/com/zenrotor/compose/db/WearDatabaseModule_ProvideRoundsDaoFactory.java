/*
 * Dagger factory that takes a database provider and returns the RoundDao obtained from it through
 * the module's provideRoundsDao.
 */
package com.zenrotor.compose.db;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that hands out the database's RoundDao from WearDatabaseModule.provideRoundsDao.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WearDatabaseModule_ProvideRoundsDaoFactory implements Factory<RoundDao> {
  private final Provider<WearDatabase> wearDatabaseProvider;

  public WearDatabaseModule_ProvideRoundsDaoFactory(Provider<WearDatabase> wearDatabaseProvider) {
    this.wearDatabaseProvider = wearDatabaseProvider;
  }

  @Override
  public RoundDao get() {
    // Gets the database from its provider on each call, so whatever scope that provider has also
    // decides which database the DAO comes from.
    return provideRoundsDao(wearDatabaseProvider.get());
  }

  public static WearDatabaseModule_ProvideRoundsDaoFactory create(
      Provider<WearDatabase> wearDatabaseProvider) {
    return new WearDatabaseModule_ProvideRoundsDaoFactory(wearDatabaseProvider);
  }

  public static RoundDao provideRoundsDao(WearDatabase wearDatabase) {
    // A null DAO from the module fails here, at provision time, instead of later where it is used.
    return Preconditions.checkNotNullFromProvides(WearDatabaseModule.INSTANCE.provideRoundsDao(wearDatabase));
  }
}
