/*
 * Supplies AdjustManager by calling RepositoryModule.provideAdjustManager with
 * GeneralSharedPreferences, a Context and an AccountService. Each dependency has its own Provider
 * field, set through create or the constructor. get() resolves all three on every call, in the
 * order preferences, context, account service, and the static helper passes them with the module
 * to the module method. The helper null-checks what the module returns.
 */
package de.brareza.app.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.AdjustManager;
import de.brareza.app.common.utilities.GeneralSharedPreferences;

public final class RepositoryModule_ProvideAdjustManagerFactory implements Factory<AdjustManager> {
  private final RepositoryModule module;

  /**
   * Preferences source, resolved first on each get().
   */
  private final Provider<GeneralSharedPreferences> preferencesProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountService> accountServiceProvider;

  public RepositoryModule_ProvideAdjustManagerFactory(RepositoryModule module,
      Provider<GeneralSharedPreferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
    this.contextProvider = contextProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AdjustManager get() {
    // The three dependency types are distinct, so providers passed in the wrong order would not
    // compile.
    return provideAdjustManager(module, preferencesProvider.get(), contextProvider.get(), accountServiceProvider.get());
  }

  public static RepositoryModule_ProvideAdjustManagerFactory create(RepositoryModule module,
      Provider<GeneralSharedPreferences> preferencesProvider, Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider) {
    return new RepositoryModule_ProvideAdjustManagerFactory(module, preferencesProvider, contextProvider, accountServiceProvider);
  }

  public static AdjustManager provideAdjustManager(RepositoryModule instance,
      GeneralSharedPreferences preferences, Context context, AccountService accountService) {
    // Throws NullPointerException when the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAdjustManager(preferences, context, accountService));
  }
}
