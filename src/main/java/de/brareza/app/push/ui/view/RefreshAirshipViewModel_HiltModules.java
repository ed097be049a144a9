/*
 * Registers RefreshAirshipViewModel with Hilt through two Dagger modules keyed by the same class.
 * BindsModule puts the concrete view model into the ViewModel map. KeyModule puts the class into
 * the key set that marks it as injectable.
 */
package de.brareza.app.push.ui.view;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RefreshAirshipViewModel_HiltModules {
  /**
   * Holder for the nested modules only; the private constructor keeps it from being created.
   */
  private RefreshAirshipViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RefreshAirshipViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(RefreshAirshipViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RefreshAirshipViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Registration comes from the entry being present in the key set; the value is always the
      // constant true.
      return true;
    }
  }
}
