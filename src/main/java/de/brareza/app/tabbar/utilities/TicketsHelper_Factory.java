/*
 * Dagger factory for TicketsHelper: create wraps a GeneralSharedPreferences provider, and get()
 * takes an instance from that provider and passes it to newInstance, which calls the TicketsHelper
 * constructor.
 */
package de.brareza.app.tabbar.utilities;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;

public final class TicketsHelper_Factory implements Factory<TicketsHelper> {
  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  public TicketsHelper_Factory(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
  }

  @Override
  public TicketsHelper get() {
    // No instance is cached here, so each call constructs a fresh TicketsHelper.
    return newInstance(generalSharedPreferencesProvider.get());
  }

  public static TicketsHelper_Factory create(
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    return new TicketsHelper_Factory(generalSharedPreferencesProvider);
  }

  public static TicketsHelper newInstance(GeneralSharedPreferences generalSharedPreferences) {
    return new TicketsHelper(generalSharedPreferences);
  }
}
