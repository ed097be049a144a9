/*
 * Holds the class name string used as the lazy map key for the BindsModule binding.
 */
package de.brareza.app.webview.ui.viewmodel;

public final class WebViewViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static WebViewViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.webview.ui.viewmodel.WebViewViewModel";
}
