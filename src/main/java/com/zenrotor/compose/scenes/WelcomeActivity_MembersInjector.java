/*
 * Fills the injectable fields of a WelcomeActivity with a WearManager and a PermissionChecker.
 * injectMembers pulls one value from each provider and assigns it through the static inject
 * methods. A component can also call those methods to set a single field directly.
 */
package com.zenrotor.compose.scenes;

import com.zenrotor.helpers.manager.WearManager;
import com.zenrotor.helpers.permissions.checker.PermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WelcomeActivity_MembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<WearManager> wearManagerProvider;

  private final Provider<PermissionChecker> permissionCheckerProvider;

  public WelcomeActivity_MembersInjector(Provider<WearManager> wearManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    this.wearManagerProvider = wearManagerProvider;
    this.permissionCheckerProvider = permissionCheckerProvider;
  }

  public static MembersInjector<WelcomeActivity> create(Provider<WearManager> wearManagerProvider,
      Provider<PermissionChecker> permissionCheckerProvider) {
    return new WelcomeActivity_MembersInjector(wearManagerProvider, permissionCheckerProvider);
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // The WearManager is set before the PermissionChecker. Both assignments run on every call and
    // replace any earlier values.
    injectWearManager(instance, wearManagerProvider.get());
    injectPermissionChecker(instance, permissionCheckerProvider.get());
  }

  public static void injectWearManager(WelcomeActivity instance, WearManager wearManager) {
    // These are direct field writes, so the target fields must be accessible from this class in
    // the same package.
    instance.wearManager = wearManager;
  }

  public static void injectPermissionChecker(WelcomeActivity instance, PermissionChecker permissionChecker) {
    instance.permissionChecker = permissionChecker;
  }
}
