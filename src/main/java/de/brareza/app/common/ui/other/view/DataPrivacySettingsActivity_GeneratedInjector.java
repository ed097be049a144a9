/*
 * Declares the entry point through which a DataPrivacySettingsActivity receives its injected
 * fields.
 */
package de.brareza.app.common.ui.other.view;

public interface DataPrivacySettingsActivity_GeneratedInjector {
  void injectDataPrivacySettingsActivity(
      DataPrivacySettingsActivity dataPrivacySettingsActivity);
}
