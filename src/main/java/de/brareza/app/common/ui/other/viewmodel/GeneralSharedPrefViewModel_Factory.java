/*
 * Creates GeneralSharedPrefViewModel instances backed by a GeneralSharedPreferences. get() asks
 * the stored provider for the preferences object on each call and passes it to the static
 * newInstance, which invokes the constructor. create() wraps a provider in a new factory, and
 * newInstance can also be called directly when the preferences object is already at hand.
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;

public final class GeneralSharedPrefViewModel_Factory implements Factory<GeneralSharedPrefViewModel> {
  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  public GeneralSharedPrefViewModel_Factory(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
  }

  @Override
  public GeneralSharedPrefViewModel get() {
    return newInstance(generalSharedPreferencesProvider.get());
  }

  public static GeneralSharedPrefViewModel_Factory create(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    return new GeneralSharedPrefViewModel_Factory(generalSharedPreferencesProvider);
  }

  public static GeneralSharedPrefViewModel newInstance(
      GeneralSharedPreferences generalSharedPreferences) {
    return new GeneralSharedPrefViewModel(generalSharedPreferences);
  }
}
