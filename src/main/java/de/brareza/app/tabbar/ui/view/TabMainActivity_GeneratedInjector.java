/*
 * Declares the hook that fills the injected fields of a TabMainActivity.
 */
package de.brareza.app.tabbar.ui.view;

public interface TabMainActivity_GeneratedInjector {
  void injectTabMainActivity(TabMainActivity tabMainActivity);
}
