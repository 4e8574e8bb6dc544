/*
 * Hilt's base class for the application. It builds the application-wide Dagger component from a
 * supplier and injects the application's own fields. The component is created only when
 * generatedComponent() is first called, and here that happens during onCreate. Injection runs
 * before super.onCreate, so injected fields are ready for the subclass's onCreate body after its
 * super call.
 */
package com.zenrotor;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @HiltAndroidApp application: builds the singleton component on first use and injects
 * the application before its own onCreate body runs.
 */
public abstract class Hilt_SbsApplication extends Application implements GeneratedComponentManagerHolder {
  /**
   * Stops a second injection if hiltInternalInject is called again, for example by a subclass.
   */
  private boolean injected = false;

  /**
   * Holds the supplier rather than the component, so the component is built on demand and given
   * this application as its context.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerSbsApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SbsApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injects first, so the Application callbacks that run after this already see injected fields.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      ((SbsApplication_GeneratedInjector) generatedComponent()).injectSbsApplication(UnsafeCasts.<SbsApplication>unsafeCast(this));
    }
  }
}
