/*
 * Hilt's base class for the welcome activity. It injects fields as soon as ComponentActivity
 * reports a context, which happens during onCreate. Injection is therefore done before the
 * subclass's code that follows its super.onCreate call. The activity component manager is created
 * lazily under a lock. The default ViewModel factory is replaced with Hilt's, so view models the
 * activity creates can receive injected dependencies.
 */
package com.zenrotor.compose.scenes;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of the @AndroidEntryPoint activity: injects its fields as soon as a context is available and
 * hands Hilt's view-model factory to by viewModels().
 */
public abstract class Hilt_WelcomeActivity extends ComponentActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked check in componentManager() only ever sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  /**
   * A private lock object, so outside code that synchronizes on the activity cannot block creation
   * of the manager.
   */
  private final Object componentManagerLock = new Object();

  /**
   * The context listener could fire again, so this flag makes sure injection happens only once per
   * instance.
   */
  private boolean injected = false;

  Hilt_WelcomeActivity() {
    super();
    // Registered in the constructor, before onCreate runs, so the listener is already in place
    // when the context becomes available.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  /**
   * Overridable so that a subclass can supply a different manager. componentManager() calls it at
   * most once.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        // Second check inside the lock, in case another thread created the manager while this one
        // was waiting.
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
      ((WelcomeActivity_GeneratedInjector) this.generatedComponent()).injectWelcomeActivity(UnsafeCasts.<WelcomeActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the activity's own factory. Hilt builds the view models it knows about and leaves all
    // others to the factory it wraps.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
