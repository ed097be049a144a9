/*
 * Marks GeoBlockingViewModel for the lazy class key map.
 */
package de.brareza.app.common.ui.other.viewmodel;

public final class GeoBlockingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay equal to GeoBlockingViewModel's fully qualified class name.
   */
  public static String lazyClassKeyName = "de.brareza.app.common.ui.other.viewmodel.GeoBlockingViewModel";

  static GeoBlockingViewModel keepFieldType;
}
