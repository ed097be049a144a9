/*
 * Constructs an AccountViewModel from an AccountRepository and an AccountService. get() draws both
 * from the stored providers and delegates to newInstance, while create() is the static way to
 * build the factory from providers.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.tabbar.data.repositories.AccountRepository;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<AccountRepository> accountRepositoryProvider;

  private final Provider<AccountService> accountServiceProvider;

  public AccountViewModel_Factory(Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    this.accountRepositoryProvider = accountRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AccountViewModel get() {
    // This class caches nothing, so every get() returns a new AccountViewModel built from freshly
    // requested dependencies.
    return newInstance(accountRepositoryProvider.get(), accountServiceProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<AccountRepository> accountRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    return new AccountViewModel_Factory(accountRepositoryProvider, accountServiceProvider);
  }

  public static AccountViewModel newInstance(AccountRepository accountRepository,
      AccountService accountService) {
    return new AccountViewModel(accountRepository, accountService);
  }
}
