/*
 * Exposes DataStoreRepositoryImpl under the DataStoreRepository interface. get() obtains an
 * implementation from its provider and routes it through the module's provideDataStore binding.
 * Consumers that ask for the interface therefore receive whatever that module method returns.
 */
package com.zenrotor.compose.repository.datastore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataStoreModule_ProvideDataStoreFactory implements Factory<DataStoreRepository> {
  private final Provider<DataStoreRepositoryImpl> dataStoreRepositoryImplProvider;

  public DataStoreModule_ProvideDataStoreFactory(
      Provider<DataStoreRepositoryImpl> dataStoreRepositoryImplProvider) {
    this.dataStoreRepositoryImplProvider = dataStoreRepositoryImplProvider;
  }

  @Override
  public DataStoreRepository get() {
    return provideDataStore(dataStoreRepositoryImplProvider.get());
  }

  public static DataStoreModule_ProvideDataStoreFactory create(
      Provider<DataStoreRepositoryImpl> dataStoreRepositoryImplProvider) {
    return new DataStoreModule_ProvideDataStoreFactory(dataStoreRepositoryImplProvider);
  }

  public static DataStoreRepository provideDataStore(
      DataStoreRepositoryImpl dataStoreRepositoryImpl) {
    // A null from the module fails fast here. Nothing is cached, so each call asks the module
    // again.
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStore(dataStoreRepositoryImpl));
  }
}
