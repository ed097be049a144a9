/*
 * Holds the class-name string used as the map key for the BindsModule entry.
 */
package de.brareza.app.tabbar.ui.viewmodel;

public final class BarsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BarsViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.tabbar.ui.viewmodel.BarsViewModel";
}
