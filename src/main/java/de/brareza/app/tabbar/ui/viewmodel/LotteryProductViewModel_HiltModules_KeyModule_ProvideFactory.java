/*
 * Supplies the KeyModule boolean to Dagger as a Factory. get() and the static provide() both
 * delegate to KeyModule.provide(), and create() returns one shared instance.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;

public final class LotteryProductViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LotteryProductViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LotteryProductViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates that single instance on the first call to create(), using the JVM's
   * class-initialisation guarantee.
   */
  private static final class InstanceHolder {
    static final LotteryProductViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LotteryProductViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
