/*
 * Supplies the KeyModule boolean to Dagger as a Factory. get() and the static provide() both
 * forward to KeyModule.provide(), and create() returns one shared instance.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;

public final class WebViewComposableViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static WebViewComposableViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return WebViewComposableViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates that instance on the first call to create(), using the JVM's
   * class-initialisation guarantee.
   */
  private static final class InstanceHolder {
    static final WebViewComposableViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewComposableViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
