/*
 * Holds the PersonalDataViewModel class name as the string form of the lazy class key used by
 * BindsModule.binds.
 */
package de.brareza.app.tabbar.ui.viewmodel;

public final class PersonalDataViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static String lazyClassKeyName = "de.brareza.app.tabbar.ui.viewmodel.PersonalDataViewModel";

    static PersonalDataViewModel keepFieldType = null;
}
