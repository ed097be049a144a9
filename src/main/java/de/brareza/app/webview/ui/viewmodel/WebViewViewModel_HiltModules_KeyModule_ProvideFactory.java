package de.brareza.app.webview.ui.viewmodel;

import dagger.internal.Factory;

/**
 * Stateless factory for the WebViewViewModel key marker; the same instance is returned every
 * time.
 */
public final class WebViewViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() for the Factory<Boolean> contract.
    return provide();
  }

  public static WebViewViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Lazy, thread-safe singleton via the holder class.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    // Static, so generated code can call it without going through a factory instance.
    return WebViewViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created on the first create() call, by the JVM's class-initialization rules.
     */
    static final WebViewViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new WebViewViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
