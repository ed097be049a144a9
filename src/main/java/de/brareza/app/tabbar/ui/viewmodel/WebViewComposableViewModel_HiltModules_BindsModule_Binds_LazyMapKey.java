/*
 * Holds the WebViewComposableViewModel class name as the string form of the lazy class key used by
 * BindsModule.binds.
 */
package de.brareza.app.tabbar.ui.viewmodel;

public final class WebViewComposableViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "de.brareza.app.tabbar.ui.viewmodel.WebViewComposableViewModel";

    static WebViewComposableViewModel keepFieldType = null;
}
