/*
 * Registers ScoreEntryViewModel with Hilt. BindsModule binds it into a ViewModel map under its
 * fully qualified class name, and KeyModule adds that same name to a string set.
 */
package com.zenrotor.compose.viewmodels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class ScoreEntryViewModel_HiltModules {
  private ScoreEntryViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.zenrotor.compose.viewmodels.ScoreEntryViewModel")
    public abstract ViewModel binds(ScoreEntryViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This must stay identical to the StringKey on binds, or the set entry and map entry no
      // longer match.
      return "com.zenrotor.compose.viewmodels.ScoreEntryViewModel";
    }
  }
}
