/*
 * Dagger factory that supplies the Boolean from BiometricViewModel's KeyModule; get() and
 * provide() both return KeyModule.provide().
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;

/**
 * Stateless factory for the BiometricViewModel key marker; the same instance is returned every
 * time.
 */
public final class BiometricViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BiometricViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BiometricViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built on the first create() call, and the JVM's class initialisation
   * makes that happen once across threads.
   */
  private static final class InstanceHolder {
    static final BiometricViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BiometricViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
