/*
 * Registers LighthouseViewModel with Hilt's view-model lookup in two parts. BindsModule puts the
 * view model, typed as ViewModel, into a map. KeyModule adds a true entry to the key set under the
 * same lazy class key.
 */
package de.brareza.app.common.ui.other.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LighthouseViewModel_HiltModules {
  /**
   * The private constructor leaves the outer class as a holder for the two modules.
   */
  private LighthouseViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LighthouseViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LighthouseViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LighthouseViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
