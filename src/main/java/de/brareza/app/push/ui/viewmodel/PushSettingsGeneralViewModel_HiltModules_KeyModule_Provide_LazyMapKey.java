/*
 * Class-name string for the key-set entry's lazy key, with a typed field that keeps the view-model
 * class referenced.
 */
package de.brareza.app.push.ui.viewmodel;

public final class PushSettingsGeneralViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PushSettingsGeneralViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.push.ui.viewmodel.PushSettingsGeneralViewModel";
}
