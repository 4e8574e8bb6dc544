/*
 * Binds the PermissionChecker interface to PermissionCheckerImpl: get() asks its provider for the
 * implementation, routes it through PermissionsModule.INSTANCE.providePermissionChecker, and then
 * rejects a null result. This class stores no instance, so whether repeated calls return the same
 * checker depends on the provider given to create or the constructor.
 */
package com.zenrotor.helpers.permissions.di;

import com.zenrotor.helpers.permissions.checker.PermissionChecker;
import com.zenrotor.helpers.permissions.checker.PermissionCheckerImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PermissionsModule_ProvidePermissionCheckerFactory implements Factory<PermissionChecker> {
  private final Provider<PermissionCheckerImpl> permissionCheckerImplProvider;

  public PermissionsModule_ProvidePermissionCheckerFactory(
      Provider<PermissionCheckerImpl> permissionCheckerImplProvider) {
    this.permissionCheckerImplProvider = permissionCheckerImplProvider;
  }

  @Override
  public PermissionChecker get() {
    return providePermissionChecker(permissionCheckerImplProvider.get());
  }

  public static PermissionsModule_ProvidePermissionCheckerFactory create(
      Provider<PermissionCheckerImpl> permissionCheckerImplProvider) {
    return new PermissionsModule_ProvidePermissionCheckerFactory(permissionCheckerImplProvider);
  }

  public static PermissionChecker providePermissionChecker(
      PermissionCheckerImpl permissionCheckerImpl) {
    // Throws NullPointerException if the module method returns null, so a null checker never
    // reaches the places where it is injected.
    return Preconditions.checkNotNullFromProvides(PermissionsModule.INSTANCE.providePermissionChecker(permissionCheckerImpl));
  }
}
