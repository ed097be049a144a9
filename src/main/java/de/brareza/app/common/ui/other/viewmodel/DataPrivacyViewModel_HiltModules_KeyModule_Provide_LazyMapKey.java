/*
 * KeyModule's class-name key for DataPrivacyViewModel, identical to the BindsModule key string.
 */
package de.brareza.app.common.ui.other.viewmodel;

public final class DataPrivacyViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DataPrivacyViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.common.ui.other.viewmodel.DataPrivacyViewModel";
}
