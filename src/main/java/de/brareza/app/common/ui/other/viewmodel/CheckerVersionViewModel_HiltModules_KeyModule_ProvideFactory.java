/*
 * Wraps CheckerVersionViewModel_HiltModules.KeyModule.provide() as a Factory<Boolean> for the
 * key-set entry. create() returns one shared instance, initialized when the holder class first
 * loads, and get() boxes the constant true that provide() returns.
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;

public final class CheckerVersionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CheckerVersionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CheckerVersionViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CheckerVersionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CheckerVersionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
