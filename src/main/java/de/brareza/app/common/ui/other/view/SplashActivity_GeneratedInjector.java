/*
 * Declares the entry point through which a SplashActivity receives its injected fields.
 */
package de.brareza.app.common.ui.other.view;

public interface SplashActivity_GeneratedInjector {
  void injectSplashActivity(SplashActivity splashActivity);
}
