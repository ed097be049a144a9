/*
 * Hooks PushSettingsGeneralViewModel into Hilt through two modules that share one class key.
 * BindsModule exposes the concrete view model as a ViewModel map entry. KeyModule adds the same
 * key to the set Hilt checks to decide which view models it may inject.
 */
package de.brareza.app.push.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PushSettingsGeneralViewModel_HiltModules {
  /**
   * Never instantiated; it exists only to contain the nested modules.
   */
  private PushSettingsGeneralViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PushSettingsGeneralViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(PushSettingsGeneralViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PushSettingsGeneralViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Membership of the key in the set is what counts; the value is always true.
      return true;
    }
  }
}
