/*
 * Supplies WearManagerImpl objects to Dagger: each get() call reads a Context from the stored
 * provider and passes it to newInstance, so every call builds a new instance and nothing is cached
 * here.
 */
package com.zenrotor.helpers.manager;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WearManagerImpl_Factory implements Factory<WearManagerImpl> {
  private final Provider<Context> applicationContextProvider;

  public WearManagerImpl_Factory(Provider<Context> applicationContextProvider) {
    this.applicationContextProvider = applicationContextProvider;
  }

  @Override
  public WearManagerImpl get() {
    return newInstance(applicationContextProvider.get());
  }

  public static WearManagerImpl_Factory create(Provider<Context> applicationContextProvider) {
    return new WearManagerImpl_Factory(applicationContextProvider);
  }

  /**
   * Static entry point for callers that already hold a Context and can skip the provider.
   */
  public static WearManagerImpl newInstance(Context applicationContext) {
    return new WearManagerImpl(applicationContext);
  }
}
