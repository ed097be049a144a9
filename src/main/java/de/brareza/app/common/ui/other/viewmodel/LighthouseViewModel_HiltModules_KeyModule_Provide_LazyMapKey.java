/*
 * Marks LighthouseViewModel for the lazy class key map of KeyModule.
 */
package de.brareza.app.common.ui.other.viewmodel;

public final class LighthouseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must match the BindsModule key string, or the two map entries would not line up.
   */
  public static String lazyClassKeyName = "de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel";

  static LighthouseViewModel keepFieldType;
}
