/*
 * Presents KeyModule's key-set entry for PushSettingsViewModel as a Factory<Boolean> with no
 * state. create returns one shared instance, and get forwards to provide.
 */
package de.brareza.app.push.ui.viewmodel;

import dagger.internal.Factory;

public final class PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PushSettingsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE once, lazily and thread-safely, when the holder class is first
   * loaded.
   */
  private static final class InstanceHolder {
    static final PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PushSettingsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
