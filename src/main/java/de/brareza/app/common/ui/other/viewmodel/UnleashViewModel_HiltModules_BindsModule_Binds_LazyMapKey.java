/*
 * Marks UnleashViewModel for the lazy class key map of BindsModule.
 */
package de.brareza.app.common.ui.other.viewmodel;

public final class UnleashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay equal to UnleashViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "de.brareza.app.common.ui.other.viewmodel.UnleashViewModel";

  static UnleashViewModel keepFieldType;
}
