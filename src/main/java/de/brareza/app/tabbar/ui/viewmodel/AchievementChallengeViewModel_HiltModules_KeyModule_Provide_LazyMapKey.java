/*
 * Holds the class-name string that serves as the map key for the KeyModule binding of
 * AchievementChallengeViewModel.
 */
package de.brareza.app.tabbar.ui.viewmodel;

public final class AchievementChallengeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AchievementChallengeViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.tabbar.ui.viewmodel.AchievementChallengeViewModel";
}
