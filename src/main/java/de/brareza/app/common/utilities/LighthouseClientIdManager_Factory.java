/*
 * Builds a LighthouseClientIdManager from an AccountService. get asks the stored provider for the
 * account service on every call and passes it to newInstance. Each get therefore yields a new
 * manager.
 */
package de.brareza.app.common.utilities;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LighthouseClientIdManager_Factory implements Factory<LighthouseClientIdManager> {
  private final Provider<AccountService> accountServiceProvider;

  public LighthouseClientIdManager_Factory(Provider<AccountService> accountServiceProvider) {
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public LighthouseClientIdManager get() {
    return newInstance(accountServiceProvider.get());
  }

  public static LighthouseClientIdManager_Factory create(
      Provider<AccountService> accountServiceProvider) {
    return new LighthouseClientIdManager_Factory(accountServiceProvider);
  }

  /**
   * Can be called directly when an AccountService is already at hand.
   */
  public static LighthouseClientIdManager newInstance(AccountService accountService) {
    return new LighthouseClientIdManager(accountService);
  }
}
