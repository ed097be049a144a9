/*
 * Declares the injection method for the application class.
 */
package de.brareza.app;

public interface Lotto24Application_GeneratedInjector {
  void injectLotto24Application(Lotto24Application lotto24Application);
}
