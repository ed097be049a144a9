/*
 * Creates an AdjustManager from general preferences, an Android Context and the account service.
 * The constructor stores the three providers. get reads each provider once per call, in that
 * order, and passes the results to newInstance, which calls the AdjustManager constructor.
 */
package de.brareza.app.common.utilities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdjustManager_Factory implements Factory<AdjustManager> {
  private final Provider<GeneralSharedPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountService> accountServiceProvider;

  public AdjustManager_Factory(Provider<GeneralSharedPreferences> preferencesProvider,
      Provider<Context> contextProvider, Provider<AccountService> accountServiceProvider) {
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AdjustManager get() {
    // Each call builds a new AdjustManager. This factory caches nothing, so any sharing has to
    // come from whatever wraps it.
    return newInstance(preferencesProvider.get(), contextProvider.get(), accountServiceProvider.get());
  }

  public static AdjustManager_Factory create(
      Provider<GeneralSharedPreferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider) {
    return new AdjustManager_Factory(preferencesProvider, contextProvider, accountServiceProvider);
  }

  public static AdjustManager newInstance(GeneralSharedPreferences preferences, Context context,
      AccountService accountService) {
    return new AdjustManager(preferences, context, accountService);
  }
}
