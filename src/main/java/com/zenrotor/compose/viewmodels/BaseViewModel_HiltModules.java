/*
 * Registers BaseViewModel with Hilt's view model lookup. BindsModule places it in a ViewModel map
 * keyed by its fully qualified class name, and KeyModule contributes the same name to a string
 * set.
 */
package com.zenrotor.compose.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class BaseViewModel_HiltModules {
  private BaseViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zenrotor.compose.viewmodels.BaseViewModel")
    public abstract ViewModel binds(BaseViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must equal the StringKey above so the set entry and the map key name the same view
      // model.
      return "com.zenrotor.compose.viewmodels.BaseViewModel";
    }
  }
}
