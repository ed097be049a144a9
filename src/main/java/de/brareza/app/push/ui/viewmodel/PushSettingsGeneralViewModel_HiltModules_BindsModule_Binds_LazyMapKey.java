/*
 * Holds the binds entry's lazy key as a plain class-name string, with a typed field that keeps
 * PushSettingsGeneralViewModel referenced.
 */
package de.brareza.app.push.ui.viewmodel;

public final class PushSettingsGeneralViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PushSettingsGeneralViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.push.ui.viewmodel.PushSettingsGeneralViewModel";
}
