/*
 * Registers GeneralSharedPrefViewModel for Hilt's view model lookup. BindsModule binds it into the
 * @HiltViewModelMap map as a ViewModel under its class-name key, and KeyModule adds true for that
 * key to @HiltViewModelMap.KeySet.
 */
package de.brareza.app.common.ui.other.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GeneralSharedPrefViewModel_HiltModules {
  /**
   * Private constructor; only the nested modules are used.
   */
  private GeneralSharedPrefViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GeneralSharedPrefViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(GeneralSharedPrefViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GeneralSharedPrefViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
