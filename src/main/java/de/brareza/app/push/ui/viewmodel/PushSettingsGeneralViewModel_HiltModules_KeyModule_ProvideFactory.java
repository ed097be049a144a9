/*
 * Offers the key-set entry for PushSettingsGeneralViewModel as a stateless Factory<Boolean>. get
 * and provide both forward to KeyModule.provide, and create hands every caller the same instance
 * from a lazily loaded holder.
 */
package de.brareza.app.push.ui.viewmodel;

import dagger.internal.Factory;

public final class PushSettingsGeneralViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PushSettingsGeneralViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PushSettingsGeneralViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder-class idiom: INSTANCE is built once, on first use, under the JVM's class-initialization
   * lock.
   */
  private static final class InstanceHolder {
    static final PushSettingsGeneralViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushSettingsGeneralViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
