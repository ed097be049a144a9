package de.brareza.app.common.ui.other.viewmodel;

/**
 * Same class-name key for BiometricViewModel, here for the KeyModule's provide entry.
 */
public final class BiometricViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BiometricViewModel keepFieldType;

  public static String lazyClassKeyName = "de.brareza.app.common.ui.other.viewmodel.BiometricViewModel";
}
