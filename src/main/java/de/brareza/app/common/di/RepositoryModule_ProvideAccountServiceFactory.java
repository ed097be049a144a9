/*
 * Supplies AccountService by calling RepositoryModule.provideAccountService with an
 * ObscuredSharedPreferences taken from a Provider. get() resolves the preferences on every call,
 * then the static helper invokes the module method and null-checks its result. Calling
 * provideAccountService directly skips the provider but keeps the check.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.ObscuredSharedPreferences;

public final class RepositoryModule_ProvideAccountServiceFactory implements Factory<AccountService> {
  private final RepositoryModule module;

  /**
   * Source of the only dependency the module method needs.
   */
  private final Provider<ObscuredSharedPreferences> obscuredSharedPreferencesProvider;

  public RepositoryModule_ProvideAccountServiceFactory(RepositoryModule module,
      Provider<ObscuredSharedPreferences> obscuredSharedPreferencesProvider) {
    this.module = module;
    this.obscuredSharedPreferencesProvider = obscuredSharedPreferencesProvider;
  }

  @Override
  public AccountService get() {
    // The preferences are resolved before the module is consulted, so a failure inside that
    // provider surfaces here.
    return provideAccountService(module, obscuredSharedPreferencesProvider.get());
  }

  public static RepositoryModule_ProvideAccountServiceFactory create(RepositoryModule module,
      Provider<ObscuredSharedPreferences> obscuredSharedPreferencesProvider) {
    return new RepositoryModule_ProvideAccountServiceFactory(module, obscuredSharedPreferencesProvider);
  }

  public static AccountService provideAccountService(RepositoryModule instance,
      ObscuredSharedPreferences obscuredSharedPreferences) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountService(obscuredSharedPreferences));
  }
}
