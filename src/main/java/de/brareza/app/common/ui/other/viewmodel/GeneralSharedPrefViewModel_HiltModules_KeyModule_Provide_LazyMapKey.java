/*
 * KeyModule's class-name key for GeneralSharedPrefViewModel, the same string as the BindsModule
 * key.
 */
package de.brareza.app.common.ui.other.viewmodel;

public final class GeneralSharedPrefViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GeneralSharedPrefViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.common.ui.other.viewmodel.GeneralSharedPrefViewModel";
}
