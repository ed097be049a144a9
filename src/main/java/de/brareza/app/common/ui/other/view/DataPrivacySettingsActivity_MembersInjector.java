/*
 * Fills the adjustManager field of an already created DataPrivacySettingsActivity. injectMembers
 * takes an AdjustManager from the stored provider and passes it to the static injectAdjustManager,
 * which callers can also use directly.
 */
package de.brareza.app.common.ui.other.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AdjustManager;

public final class DataPrivacySettingsActivity_MembersInjector implements MembersInjector<DataPrivacySettingsActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  public DataPrivacySettingsActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider) {
    this.adjustManagerProvider = adjustManagerProvider;
  }

  public static MembersInjector<DataPrivacySettingsActivity> create(
      Provider<AdjustManager> adjustManagerProvider) {
    return new DataPrivacySettingsActivity_MembersInjector(adjustManagerProvider);
  }

  @Override
  public void injectMembers(DataPrivacySettingsActivity instance) {
    injectAdjustManager(instance, adjustManagerProvider.get());
  }

  public static void injectAdjustManager(DataPrivacySettingsActivity instance,
      AdjustManager adjustManager) {
    // A direct field write, so adjustManager cannot be private, and until this runs it keeps its
    // default value.
    instance.adjustManager = adjustManager;
  }
}
