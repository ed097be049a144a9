/*
 * Makes PushSettingsViewModel injectable through Hilt with two modules keyed by its class.
 * BindsModule binds the concrete view model into the ViewModel map. KeyModule adds a matching key
 * to Hilt's key set so the class is recognized.
 */
package de.brareza.app.push.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PushSettingsViewModel_HiltModules {
  /**
   * Container only; the private constructor blocks instances.
   */
  private PushSettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PushSettingsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PushSettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PushSettingsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key's presence matters to the set; the value is always true.
      return true;
    }
  }
}
