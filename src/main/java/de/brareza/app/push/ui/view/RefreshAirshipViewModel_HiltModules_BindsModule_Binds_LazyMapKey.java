/*
 * Keeps the lazy map key for the binds entry as a class-name string, plus a field typed to the
 * view model so the class stays referenced.
 */
package de.brareza.app.push.ui.view;

public final class RefreshAirshipViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RefreshAirshipViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.push.ui.view.RefreshAirshipViewModel";
}
