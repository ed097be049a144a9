/*
 * Serves the constant true from KeyModule for LighthouseViewModel: get boxes what the static
 * provide returns, and create always hands out one shared factory instance.
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;

public final class LighthouseViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LighthouseViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LighthouseViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built only when InstanceHolder is first touched by create, so it is created at most once.
     */
    static final LighthouseViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LighthouseViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
