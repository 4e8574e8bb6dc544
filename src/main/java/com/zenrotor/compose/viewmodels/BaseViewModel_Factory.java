/*
 * Creates BaseViewModel instances from six dependencies: the base, rounds, data store, score
 * validation and location repositories plus a WearManager. Each dependency arrives as a Provider
 * held in a field. get() resolves all six in constructor order and then delegates to newInstance,
 * which calls the constructor. Because providers are resolved on each call, every get() builds a
 * new view model. The objects inside it are shared or fresh only as their providers make them.
 * create is the static entry a component uses to wire the providers.
 */
package com.zenrotor.compose.viewmodels;

import com.zenrotor.compose.repository.base.BaseRepository;
import com.zenrotor.compose.repository.datastore.DataStoreRepository;
import com.zenrotor.compose.repository.db.RoundsRepository;
import com.zenrotor.compose.repository.location.LocationRepository;
import com.zenrotor.compose.repository.score.ScoreValidationRepository;
import com.zenrotor.helpers.manager.WearManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseViewModel_Factory implements Factory<BaseViewModel> {
  /**
   * The six provider fields are read only in get(). None is resolved at construction, so building
   * the factory creates no repository.
   */
  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<RoundsRepository> roundsRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  private final Provider<ScoreValidationRepository> scoreValidationRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<WearManager> wearManagerProvider;

  public BaseViewModel_Factory(Provider<BaseRepository> baseRepositoryProvider,
      Provider<RoundsRepository> roundsRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WearManager> wearManagerProvider) {
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.roundsRepositoryProvider = roundsRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
    this.scoreValidationRepositoryProvider = scoreValidationRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.wearManagerProvider = wearManagerProvider;
  }

  @Override
  public BaseViewModel get() {
    // Providers are resolved left to right in constructor order. If one throws, the later ones are
    // not called and no view model is built.
    return newInstance(baseRepositoryProvider.get(), roundsRepositoryProvider.get(), dataStoreRepositoryProvider.get(), scoreValidationRepositoryProvider.get(), locationRepositoryProvider.get(), wearManagerProvider.get());
  }

  public static BaseViewModel_Factory create(Provider<BaseRepository> baseRepositoryProvider,
      Provider<RoundsRepository> roundsRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<WearManager> wearManagerProvider) {
    return new BaseViewModel_Factory(baseRepositoryProvider, roundsRepositoryProvider, dataStoreRepositoryProvider, scoreValidationRepositoryProvider, locationRepositoryProvider, wearManagerProvider);
  }

  /**
   * This is public so callers holding the six objects can build a view model without providers.
   * ScoreEntryViewModel_Factory takes similar dependencies in a different order.
   */
  public static BaseViewModel newInstance(BaseRepository baseRepository,
      RoundsRepository roundsRepository, DataStoreRepository dataStoreRepository,
      ScoreValidationRepository scoreValidationRepository,
      LocationRepository locationRepository, WearManager wearManager) {
    return new BaseViewModel(baseRepository, roundsRepository, dataStoreRepository, scoreValidationRepository, locationRepository, wearManager);
  }
}
