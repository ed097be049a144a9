/*
 * Declares two Dagger modules that register LotteryProductViewModel with Hilt's view model map
 * under a lazy class key. BindsModule maps that key to the view model binding. KeyModule puts the
 * same key into the Hilt key set with the value true.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LotteryProductViewModel_HiltModules {
  private LotteryProductViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(LotteryProductViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LotteryProductViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(LotteryProductViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
