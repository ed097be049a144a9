/*
 * Registers AchievementChallengeViewModel in Hilt's view-model map through two Dagger modules.
 * KeyModule adds the class key to the key set with a true marker, and BindsModule maps the same
 * key to the view model as a ViewModel.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AchievementChallengeViewModel_HiltModules {
  private AchievementChallengeViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AchievementChallengeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // The value carries no meaning beyond marking the key as present.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AchievementChallengeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(AchievementChallengeViewModel vm);
  }
}
