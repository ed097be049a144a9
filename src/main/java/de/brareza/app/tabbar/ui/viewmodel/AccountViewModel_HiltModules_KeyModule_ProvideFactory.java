package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;

/**
 * Stateless factory for the AccountViewModel key marker; the same instance is returned every
 * time.
 */
public final class AccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() for the Factory<Boolean> contract.
    return provide();
  }

  public static AccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Lazy, thread-safe singleton via the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Static, so generated code can call it without going through a factory instance.
    return AccountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
