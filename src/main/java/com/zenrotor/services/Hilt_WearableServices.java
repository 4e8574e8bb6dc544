/*
 * Gives the wearable listener service its Hilt component and field injection. onCreate injects
 * before WearableListenerService's own onCreate runs, so fields are set before the service starts.
 * The component manager is made once, lazily, under double-checked locking. generatedComponent
 * reads through it, and inject casts that component to call injectWearableServices.
 */
package com.zenrotor.services;

import com.google.android.gms.wearable.WearableListenerService;

import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @AndroidEntryPoint listener service: injects its fields before its own onCreate.
 */
public abstract class Hilt_WearableServices extends WearableListenerService implements GeneratedComponentManagerHolder {
  /**
   * volatile is needed so the unlocked first check sees a fully built manager made by another
   * thread.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so later inject calls do nothing.
   */
  private boolean injected = false;

  @Override
  public void onCreate() {
    // Injection must come first, so the fields are ready when super.onCreate runs.
    inject();
    super.onCreate();
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Protected, so a subclass can supply a different manager.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final ServiceComponentManager componentManager() {
    // The outer check skips the lock once the manager exists; the inner check stops two threads
    // that both saw null from each making one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((WearableServices_GeneratedInjector) this.generatedComponent()).injectWearableServices(UnsafeCasts.<WearableServices>unsafeCast(this));
    }
  }
}
