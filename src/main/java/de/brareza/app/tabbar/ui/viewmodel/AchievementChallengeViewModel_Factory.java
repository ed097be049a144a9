/*
 * Builds AchievementChallengeViewModel instances from three dependencies: an
 * AchievementChallengeRepository, a GeneralSharedPreferences and a Context. The constructor only
 * stores the providers. get() resolves each one and passes them to newInstance, which calls the
 * view-model constructor in that same order. create() is the static entry point that wraps the
 * providers into a factory.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;
import de.brareza.app.tabbar.data.repositories.AchievementChallengeRepository;

public final class AchievementChallengeViewModel_Factory implements Factory<AchievementChallengeViewModel> {
  private final Provider<AchievementChallengeRepository> achievementChallengeRepositoryProvider;

  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  /**
   * The Context is passed through unchanged, and which Context arrives is decided by the binding
   * behind this provider.
   */
  private final Provider<Context> contextProvider;

  public AchievementChallengeViewModel_Factory(
      Provider<AchievementChallengeRepository> achievementChallengeRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.achievementChallengeRepositoryProvider = achievementChallengeRepositoryProvider;
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AchievementChallengeViewModel get() {
    // Dependencies are requested in order (repository, then preferences, then context), and each
    // call yields a new view model.
    return newInstance(achievementChallengeRepositoryProvider.get(), generalSharedPreferencesProvider.get(), contextProvider.get());
  }

  public static AchievementChallengeViewModel_Factory create(
      Provider<AchievementChallengeRepository> achievementChallengeRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new AchievementChallengeViewModel_Factory(achievementChallengeRepositoryProvider, generalSharedPreferencesProvider, contextProvider);
  }

  public static AchievementChallengeViewModel newInstance(
      AchievementChallengeRepository achievementChallengeRepository,
      GeneralSharedPreferences generalSharedPreferences, Context context) {
    return new AchievementChallengeViewModel(achievementChallengeRepository, generalSharedPreferences, context);
  }
}
