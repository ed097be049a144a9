/*
 * Key-set lazy key as a class-name string, with a typed field keeping PushSettingsViewModel
 * referenced.
 */
package de.brareza.app.push.ui.viewmodel;

public final class PushSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PushSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.push.ui.viewmodel.PushSettingsViewModel";
}
