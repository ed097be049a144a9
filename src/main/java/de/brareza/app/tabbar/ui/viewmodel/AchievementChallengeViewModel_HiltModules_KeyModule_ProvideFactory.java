/*
 * Exposes KeyModule.provide() as a Factory<Boolean> that always yields true. create() hands out
 * one shared instance held in InstanceHolder, and the JVM initialises that holder only on first
 * access.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;

public final class AchievementChallengeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // The primitive true is boxed here to satisfy the Boolean return type.
    return provide();
  }

  public static AchievementChallengeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AchievementChallengeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AchievementChallengeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AchievementChallengeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
