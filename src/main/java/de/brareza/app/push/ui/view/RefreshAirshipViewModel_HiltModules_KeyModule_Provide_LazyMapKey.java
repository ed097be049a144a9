/*
 * Stores the lazy map key for the key-set entry as a class name, with a field typed to the view
 * model so the class stays referenced.
 */
package de.brareza.app.push.ui.view;

public final class RefreshAirshipViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RefreshAirshipViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.push.ui.view.RefreshAirshipViewModel";
}
