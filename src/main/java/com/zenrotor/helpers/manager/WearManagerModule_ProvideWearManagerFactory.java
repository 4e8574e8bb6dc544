/*
 * Exposes a WearManagerImpl as the WearManager interface: get() obtains the implementation from
 * its provider, passes it through the module singleton's provideWearManager, and checks the result
 * for null before returning it.
 */
package com.zenrotor.helpers.manager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WearManagerModule_ProvideWearManagerFactory implements Factory<WearManager> {
  private final Provider<WearManagerImpl> wearManagerImplProvider;

  public WearManagerModule_ProvideWearManagerFactory(
      Provider<WearManagerImpl> wearManagerImplProvider) {
    this.wearManagerImplProvider = wearManagerImplProvider;
  }

  @Override
  public WearManager get() {
    return provideWearManager(wearManagerImplProvider.get());
  }

  public static WearManagerModule_ProvideWearManagerFactory create(
      Provider<WearManagerImpl> wearManagerImplProvider) {
    return new WearManagerModule_ProvideWearManagerFactory(wearManagerImplProvider);
  }

  public static WearManager provideWearManager(WearManagerImpl wearManagerImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
    // null WearManager never reaches the code that receives it.
    return Preconditions.checkNotNullFromProvides(WearManagerModule.INSTANCE.provideWearManager(wearManagerImpl));
  }
}
