/*
 * Holds the class-name string used as the map key for the KeyModule entry.
 */
package de.brareza.app.tabbar.ui.viewmodel;

public final class AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.tabbar.ui.viewmodel.AccountViewModel";
}
