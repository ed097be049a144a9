/*
 * Fills the generalSharedPreferences field of an existing SplashActivity. injectMembers fetches a
 * GeneralSharedPreferences from the stored provider each time it runs. It passes that object to
 * the static injectGeneralSharedPreferences, which callers can also invoke with an instance they
 * already have.
 */
package de.brareza.app.common.ui.other.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;

public final class SplashActivity_MembersInjector implements MembersInjector<SplashActivity> {
  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  public SplashActivity_MembersInjector(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
  }

  public static MembersInjector<SplashActivity> create(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    return new SplashActivity_MembersInjector(generalSharedPreferencesProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    injectGeneralSharedPreferences(instance, generalSharedPreferencesProvider.get());
  }

  public static void injectGeneralSharedPreferences(SplashActivity instance,
      GeneralSharedPreferences generalSharedPreferences) {
    // Direct assignment, so the field cannot be private and holds its default value before
    // injection.
    instance.generalSharedPreferences = generalSharedPreferences;
  }
}
