/*
 * Binds LocationRepositoryImpl to the LocationRepository interface through the module's
 * provideLocation method. get() draws an implementation from its provider and passes it through
 * that method.
 */
package com.zenrotor.compose.repository.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocationModule_ProvideLocationFactory implements Factory<LocationRepository> {
  private final Provider<LocationRepositoryImpl> locationRepositoryImplProvider;

  public LocationModule_ProvideLocationFactory(
      Provider<LocationRepositoryImpl> locationRepositoryImplProvider) {
    this.locationRepositoryImplProvider = locationRepositoryImplProvider;
  }

  @Override
  public LocationRepository get() {
    return provideLocation(locationRepositoryImplProvider.get());
  }

  public static LocationModule_ProvideLocationFactory create(
      Provider<LocationRepositoryImpl> locationRepositoryImplProvider) {
    return new LocationModule_ProvideLocationFactory(locationRepositoryImplProvider);
  }

  public static LocationRepository provideLocation(LocationRepositoryImpl locationRepositoryImpl) {
    // checkNotNullFromProvides throws if provideLocation returns null, so injection fails here
    // instead of handing null to dependents.
    return Preconditions.checkNotNullFromProvides(LocationModule.INSTANCE.provideLocation(locationRepositoryImpl));
  }
}
