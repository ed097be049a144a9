/*
 * Fills the two injectable fields of a TabMainActivity after the activity object already exists,
 * rather than through its constructor. injectMembers fetches one GeneralSharedPreferences and one
 * GeneralUtilities from the held providers and writes them through the static inject methods.
 * Those methods assign the fields directly, so the fields must stay visible to this package.
 */
package de.brareza.app.tabbar.ui.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;
import de.brareza.app.common.utilities.GeneralUtilities;

public final class TabMainActivity_MembersInjector implements MembersInjector<TabMainActivity> {
  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  private final Provider<GeneralUtilities> generalUtilitiesProvider;

  public TabMainActivity_MembersInjector(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
    this.generalUtilitiesProvider = generalUtilitiesProvider;
  }

  public static MembersInjector<TabMainActivity> create(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    return new TabMainActivity_MembersInjector(generalSharedPreferencesProvider, generalUtilitiesProvider);
  }

  @Override
  public void injectMembers(TabMainActivity instance) {
    // Preferences are set before utilities. Both are plain assignments, so calling this again
    // overwrites both fields with whatever the providers now return.
    injectGeneralSharedPreferences(instance, generalSharedPreferencesProvider.get());
    injectGeneralUtilities(instance, generalUtilitiesProvider.get());
  }

  public static void injectGeneralSharedPreferences(TabMainActivity instance,
      GeneralSharedPreferences generalSharedPreferences) {
    // The value is assigned as given, with no null check.
    instance.generalSharedPreferences = generalSharedPreferences;
  }

  public static void injectGeneralUtilities(TabMainActivity instance,
      GeneralUtilities generalUtilities) {
    instance.generalUtilities = generalUtilities;
  }
}
