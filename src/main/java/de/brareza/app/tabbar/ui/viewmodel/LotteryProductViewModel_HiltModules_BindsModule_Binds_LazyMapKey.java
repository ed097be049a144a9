/*
 * Holds the LotteryProductViewModel class name as the string form of the lazy class key used by
 * BindsModule.binds.
 */
package de.brareza.app.tabbar.ui.viewmodel;

public final class LotteryProductViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "de.brareza.app.tabbar.ui.viewmodel.LotteryProductViewModel";

    static LotteryProductViewModel keepFieldType = null;
}
