/*
 * Binds-entry lazy key stored as a class-name string, next to a field typed to the view model so
 * the class stays referenced.
 */
package de.brareza.app.push.ui.viewmodel;

public final class PushSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PushSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.push.ui.viewmodel.PushSettingsViewModel";
}
