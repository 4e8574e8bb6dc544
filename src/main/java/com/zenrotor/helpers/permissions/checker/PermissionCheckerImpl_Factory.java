/*
 * Supplies PermissionCheckerImpl objects to Dagger: each get() call takes an Activity from the
 * stored provider and constructs a new checker around it, with nothing cached here.
 */
package com.zenrotor.helpers.permissions.checker;

import android.app.Activity;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PermissionCheckerImpl_Factory implements Factory<PermissionCheckerImpl> {
  private final Provider<Activity> activityProvider;

  public PermissionCheckerImpl_Factory(Provider<Activity> activityProvider) {
    this.activityProvider = activityProvider;
  }

  @Override
  public PermissionCheckerImpl get() {
    return newInstance(activityProvider.get());
  }

  public static PermissionCheckerImpl_Factory create(Provider<Activity> activityProvider) {
    return new PermissionCheckerImpl_Factory(activityProvider);
  }

  /**
   * Static entry point for callers that already hold an Activity.
   */
  public static PermissionCheckerImpl newInstance(Activity activity) {
    return new PermissionCheckerImpl(activity);
  }
}
