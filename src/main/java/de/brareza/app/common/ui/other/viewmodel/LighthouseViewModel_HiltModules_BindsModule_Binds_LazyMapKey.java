/*
 * Marks LighthouseViewModel for the lazy class key map of BindsModule.
 */
package de.brareza.app.common.ui.other.viewmodel;

public final class LighthouseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must stay equal to LighthouseViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "de.brareza.app.common.ui.other.viewmodel.LighthouseViewModel";

  static LighthouseViewModel keepFieldType;
}
