/*
 * Supplies the Preferences DataStore to the dependency graph. get() pulls a Context from its
 * provider and passes it to the module's coreDataStore method. The static create and coreDataStore
 * methods let a component build the factory or fetch the store without holding an instance.
 */
package com.zenrotor.compose.repository.datastore;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_CoreDataStoreFactory implements Factory<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public DataStoreModule_CoreDataStoreFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return coreDataStore(contextProvider.get());
  }

  public static DataStoreModule_CoreDataStoreFactory create(Provider<Context> contextProvider) {
    return new DataStoreModule_CoreDataStoreFactory(contextProvider);
  }

  public static DataStore<Preferences> coreDataStore(Context context) {
    // checkNotNullFromProvides throws if the module method returns null, so a null store never
    // reaches consumers.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.coreDataStore(context));
  }
}
