/*
 * Creates ScoreEntryViewModel instances from a WearManager and the base, rounds, score validation,
 * location and data store repositories. Each arrives as a Provider field. get() resolves all six
 * and passes them to newInstance, which calls the constructor, so every call yields a new view
 * model. The parameter order differs from BaseViewModel_Factory: here the WearManager comes first
 * and the data store repository last. create, the constructor, get() and newInstance all follow
 * that order.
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

public final class ScoreEntryViewModel_Factory implements Factory<ScoreEntryViewModel> {
  /**
   * Providers are stored unresolved, and nothing is created until get() runs.
   */
  private final Provider<WearManager> wearManagerProvider;

  private final Provider<BaseRepository> baseRepositoryProvider;

  private final Provider<RoundsRepository> roundsRepositoryProvider;

  private final Provider<ScoreValidationRepository> scoreValidationRepositoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<DataStoreRepository> dataStoreRepositoryProvider;

  public ScoreEntryViewModel_Factory(Provider<WearManager> wearManagerProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<RoundsRepository> roundsRepositoryProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    this.wearManagerProvider = wearManagerProvider;
    this.baseRepositoryProvider = baseRepositoryProvider;
    this.roundsRepositoryProvider = roundsRepositoryProvider;
    this.scoreValidationRepositoryProvider = scoreValidationRepositoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.dataStoreRepositoryProvider = dataStoreRepositoryProvider;
  }

  @Override
  public ScoreEntryViewModel get() {
    // Resolution runs left to right, starting with the WearManager. If one provider throws, the
    // later ones are not called and no view model is built.
    return newInstance(wearManagerProvider.get(), baseRepositoryProvider.get(), roundsRepositoryProvider.get(), scoreValidationRepositoryProvider.get(), locationRepositoryProvider.get(), dataStoreRepositoryProvider.get());
  }

  public static ScoreEntryViewModel_Factory create(Provider<WearManager> wearManagerProvider,
      Provider<BaseRepository> baseRepositoryProvider,
      Provider<RoundsRepository> roundsRepositoryProvider,
      Provider<ScoreValidationRepository> scoreValidationRepositoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<DataStoreRepository> dataStoreRepositoryProvider) {
    // create adds nothing beyond the constructor. It gives components a static entry point.
    return new ScoreEntryViewModel_Factory(wearManagerProvider, baseRepositoryProvider, roundsRepositoryProvider, scoreValidationRepositoryProvider, locationRepositoryProvider, dataStoreRepositoryProvider);
  }

  /**
   * Lets a caller that already holds the six objects skip the providers. The argument order must
   * match the ScoreEntryViewModel constructor.
   */
  public static ScoreEntryViewModel newInstance(WearManager wearManager,
      BaseRepository baseRepository, RoundsRepository roundsRepository,
      ScoreValidationRepository scoreValidationRepository,
      LocationRepository locationRepository, DataStoreRepository dataStoreRepository) {
    return new ScoreEntryViewModel(wearManager, baseRepository, roundsRepository, scoreValidationRepository, locationRepository, dataStoreRepository);
  }
}
