/*
 * Declares two Dagger modules that register WebViewComposableViewModel with Hilt's view model map
 * under a lazy class key. BindsModule maps that key to the view model binding. KeyModule adds the
 * same key to the Hilt key set with the value true.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class WebViewComposableViewModel_HiltModules {
  private WebViewComposableViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(WebViewComposableViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(WebViewComposableViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(WebViewComposableViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
