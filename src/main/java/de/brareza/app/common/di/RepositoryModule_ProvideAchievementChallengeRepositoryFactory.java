/*
 * Binds AchievementChallengeRepository to AchievementChallengeRepositoryImpl: get() pulls an
 * implementation from its Provider and routes it through
 * RepositoryModule.provideAchievementChallengeRepository, which returns the interface type. The
 * factory holds the module and the provider, both set once in the constructor, and keeps no cache
 * of its own.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.tabbar.data.repositories.AchievementChallengeRepository;
import de.brareza.app.tabbar.data.repositories.AchievementChallengeRepositoryImpl;

public final class RepositoryModule_ProvideAchievementChallengeRepositoryFactory implements Factory<AchievementChallengeRepository> {
  private final RepositoryModule module;

  /**
   * Despite its name, this provider yields the concrete implementation type, not the interface.
   */
  private final Provider<AchievementChallengeRepositoryImpl> achievementChallengeRepositoryProvider;

  public RepositoryModule_ProvideAchievementChallengeRepositoryFactory(RepositoryModule module,
      Provider<AchievementChallengeRepositoryImpl> achievementChallengeRepositoryProvider) {
    this.module = module;
    this.achievementChallengeRepositoryProvider = achievementChallengeRepositoryProvider;
  }

  @Override
  public AchievementChallengeRepository get() {
    // One provider lookup and one module call happen per get(); nothing is stored between calls.
    return provideAchievementChallengeRepository(module, achievementChallengeRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideAchievementChallengeRepositoryFactory create(
      RepositoryModule module,
      Provider<AchievementChallengeRepositoryImpl> achievementChallengeRepositoryProvider) {
    return new RepositoryModule_ProvideAchievementChallengeRepositoryFactory(module, achievementChallengeRepositoryProvider);
  }

  public static AchievementChallengeRepository provideAchievementChallengeRepository(
      RepositoryModule instance,
      AchievementChallengeRepositoryImpl achievementChallengeRepository) {
    // A null from the module method triggers a NullPointerException here rather than later where
    // the value is injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAchievementChallengeRepository(achievementChallengeRepository));
  }
}
