/*
 * Builds DataStoreRepositoryImpl from the Preferences DataStore its provider yields: get()
 * resolves the store and delegates to newInstance, which calls the constructor.
 */
package com.zenrotor.compose.repository.datastore;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataStoreRepositoryImpl_Factory implements Factory<DataStoreRepositoryImpl> {
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public DataStoreRepositoryImpl_Factory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public DataStoreRepositoryImpl get() {
    // The store is fetched on every call, so how long it lives depends on how the supplied
    // provider is scoped.
    return newInstance(dataStoreProvider.get());
  }

  public static DataStoreRepositoryImpl_Factory create(
      Provider<DataStore<Preferences>> dataStoreProvider) {
    return new DataStoreRepositoryImpl_Factory(dataStoreProvider);
  }

  /**
   * This is public and static so a component can construct the repository from a store it already
   * holds.
   */
  public static DataStoreRepositoryImpl newInstance(DataStore<Preferences> dataStore) {
    return new DataStoreRepositoryImpl(dataStore);
  }
}
