/*
 * Hook that a Hilt component implements to fill PushSettingsActivity's injected members.
 */
package de.brareza.app.push.ui.view;

public interface PushSettingsActivity_GeneratedInjector {
  void injectPushSettingsActivity(PushSettingsActivity pushSettingsActivity);
}
