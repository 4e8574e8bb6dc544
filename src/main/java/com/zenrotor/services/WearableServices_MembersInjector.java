/*
 * Fills the baseRepository field of an existing WearableServices object: injectMembers fetches a
 * BaseRepository from the stored provider on each call and assigns it through
 * injectBaseRepository.
 */
package com.zenrotor.services;

import com.zenrotor.compose.repository.base.BaseRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WearableServices_MembersInjector implements MembersInjector<WearableServices> {
  private final Provider<BaseRepository> baseRepositoryProvider;

  public WearableServices_MembersInjector(Provider<BaseRepository> baseRepositoryProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
  }

  public static MembersInjector<WearableServices> create(
      Provider<BaseRepository> baseRepositoryProvider) {
    return new WearableServices_MembersInjector(baseRepositoryProvider);
  }

  @Override
  public void injectMembers(WearableServices instance) {
    injectBaseRepository(instance, baseRepositoryProvider.get());
  }

  public static void injectBaseRepository(WearableServices instance,
      BaseRepository baseRepository) {
    // Writes the field directly, so baseRepository must be visible from this package, and a
    // repeated injection overwrites the previous value.
    instance.baseRepository = baseRepository;
  }
}
