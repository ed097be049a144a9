/*
 * Builds an AccountService from ObscuredSharedPreferences. get pulls a preferences object from the
 * stored provider on every call and passes it to newInstance. The factory keeps no AccountService
 * of its own, so each get returns a new one.
 */
package de.brareza.app.common.utilities;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AccountService_Factory implements Factory<AccountService> {
  private final Provider<ObscuredSharedPreferences> preferencesProvider;

  public AccountService_Factory(Provider<ObscuredSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public AccountService get() {
    return newInstance(preferencesProvider.get());
  }

  public static AccountService_Factory create(
      Provider<ObscuredSharedPreferences> preferencesProvider) {
    return new AccountService_Factory(preferencesProvider);
  }

  /**
   * Can be called directly when a preferences object is already at hand.
   */
  public static AccountService newInstance(ObscuredSharedPreferences preferences) {
    return new AccountService(preferences);
  }
}
