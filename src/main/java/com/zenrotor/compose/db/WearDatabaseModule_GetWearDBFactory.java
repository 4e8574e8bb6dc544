/*
 * Dagger factory that turns a Context provider into the WearDatabase by calling the module's
 * getWearDB.
 */
package com.zenrotor.compose.db;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the WearDatabase from WearDatabaseModule.getWearDB.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WearDatabaseModule_GetWearDBFactory implements Factory<WearDatabase> {
  private final Provider<Context> contextProvider;

  public WearDatabaseModule_GetWearDBFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WearDatabase get() {
    // Asks the provider for a context on each call and builds through the module; this class keeps
    // no instance itself.
    return getWearDB(contextProvider.get());
  }

  public static WearDatabaseModule_GetWearDBFactory create(Provider<Context> contextProvider) {
    return new WearDatabaseModule_GetWearDBFactory(contextProvider);
  }

  public static WearDatabase getWearDB(Context context) {
    // checkNotNullFromProvides throws if the module returns null, so a null database never reaches
    // the classes that depend on it.
    return Preconditions.checkNotNullFromProvides(WearDatabaseModule.INSTANCE.getWearDB(context));
  }
}
