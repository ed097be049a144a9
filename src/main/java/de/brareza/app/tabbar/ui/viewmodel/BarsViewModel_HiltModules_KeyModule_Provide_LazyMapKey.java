/*
 * Holds the fully qualified BarsViewModel class name as a string, for use as a lazy class key
 * without loading that class.
 */
package de.brareza.app.tabbar.ui.viewmodel;

public final class BarsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static String lazyClassKeyName = "de.brareza.app.tabbar.ui.viewmodel.BarsViewModel";

    static BarsViewModel keepFieldType = null;
}
