/*
 * Wraps KeyModule.provide() as a Factory<Boolean> that always returns true. create() returns a
 * single shared instance from InstanceHolder, which the JVM builds on first access.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;

public final class BarsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BarsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BarsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BarsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BarsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
