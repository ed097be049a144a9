/*
 * Builds AccountRepositoryImpl objects for Dagger. The factory stores three providers, and each
 * get() call pulls one ApiService, one AccountService and one ApiRepository from them and passes
 * them to newInstance, which runs the constructor. create() wraps the providers into a factory,
 * and newInstance can be called directly when all three dependencies are already at hand.
 */
package de.brareza.app.tabbar.data.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;

public final class AccountRepositoryImpl_Factory implements Factory<AccountRepositoryImpl> {
  /**
   * Each provider is read on every get(), so whether a dependency is shared or fresh depends on
   * how its provider was bound, not on this class.
   */
  private final Provider<ApiService> servicesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public AccountRepositoryImpl_Factory(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public AccountRepositoryImpl get() {
    // The providers are queried in constructor order, and nothing is cached here, so each call
    // yields a new repository.
    return newInstance(servicesProvider.get(), accountServiceProvider.get(), apiRepositoryProvider.get());
  }

  public static AccountRepositoryImpl_Factory create(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new AccountRepositoryImpl_Factory(servicesProvider, accountServiceProvider, apiRepositoryProvider);
  }

  public static AccountRepositoryImpl newInstance(ApiService services,
      AccountService accountService, ApiRepository apiRepository) {
    return new AccountRepositoryImpl(services, accountService, apiRepository);
  }
}
