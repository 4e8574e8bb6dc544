/*
 * Dagger factory that binds the BaseRepository interface to the BaseRepositoryImpl instance its
 * provider supplies.
 */
package com.zenrotor.compose.repository.base;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that exposes BaseRepositoryImpl as BaseRepository through
 * BaseRepoModule.provideBaseModule.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseRepoModule_ProvideBaseModuleFactory implements Factory<BaseRepository> {
  private final Provider<BaseRepositoryImpl> baseRepositoryImplProvider;

  public BaseRepoModule_ProvideBaseModuleFactory(
      Provider<BaseRepositoryImpl> baseRepositoryImplProvider) {
    this.baseRepositoryImplProvider = baseRepositoryImplProvider;
  }

  @Override
  public BaseRepository get() {
    // Each call pulls a fresh value from the implementation provider; caching is left to the scope
    // of that provider.
    return provideBaseModule(baseRepositoryImplProvider.get());
  }

  public static BaseRepoModule_ProvideBaseModuleFactory create(
      Provider<BaseRepositoryImpl> baseRepositoryImplProvider) {
    return new BaseRepoModule_ProvideBaseModuleFactory(baseRepositoryImplProvider);
  }

  public static BaseRepository provideBaseModule(BaseRepositoryImpl baseRepositoryImpl) {
    // The module method receives the concrete implementation and returns it as the interface. A
    // null result throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(BaseRepoModule.INSTANCE.provideBaseModule(baseRepositoryImpl));
  }
}
