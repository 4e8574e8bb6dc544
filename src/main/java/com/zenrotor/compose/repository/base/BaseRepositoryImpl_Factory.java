/*
 * Dagger factory for BaseRepositoryImpl, which has no dependencies.
 */
package com.zenrotor.compose.repository.base;

import dagger.internal.Factory;

/**
 * Creates BaseRepositoryImpl, which takes no dependencies; one shared factory instance.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BaseRepositoryImpl_Factory implements Factory<BaseRepositoryImpl> {
  @Override
  public BaseRepositoryImpl get() {
    // Every get builds a new instance; this factory caches nothing.
    return newInstance();
  }

  public static BaseRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BaseRepositoryImpl newInstance() {
    return new BaseRepositoryImpl();
  }

  // The holder class is loaded only on the first call to create, and the JVM makes that single
  // instance creation thread-safe.
  private static final class InstanceHolder {
    private static final BaseRepositoryImpl_Factory INSTANCE = new BaseRepositoryImpl_Factory();
  }
}
