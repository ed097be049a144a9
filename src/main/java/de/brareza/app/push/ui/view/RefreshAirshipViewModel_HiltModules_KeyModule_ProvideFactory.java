/*
 * Wraps KeyModule's constant key-set entry as a Dagger Factory<Boolean>. The factory has no state,
 * so create always returns one shared instance kept in a holder class.
 */
package de.brareza.app.push.ui.view;

import dagger.internal.Factory;

public final class RefreshAirshipViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RefreshAirshipViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RefreshAirshipViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes INSTANCE on first access, and class initialization makes that single
   * creation thread-safe.
   */
  private static final class InstanceHolder {
    static final RefreshAirshipViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RefreshAirshipViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
