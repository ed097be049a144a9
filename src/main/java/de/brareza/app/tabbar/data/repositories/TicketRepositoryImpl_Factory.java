/*
 * Produces TicketRepositoryImpl instances for Dagger. Its three stored providers yield an
 * ApiService, an AccountService and an ApiRepository each time get() runs, and newInstance feeds
 * them to the repository constructor. create() is the static way to wrap the providers.
 */
package de.brareza.app.tabbar.data.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;

public final class TicketRepositoryImpl_Factory implements Factory<TicketRepositoryImpl> {
  private final Provider<ApiService> servicesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public TicketRepositoryImpl_Factory(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public TicketRepositoryImpl get() {
    // The dependencies are taken in constructor order, and each call returns a new repository,
    // because this class holds no cached instance.
    return newInstance(servicesProvider.get(), accountServiceProvider.get(), apiRepositoryProvider.get());
  }

  public static TicketRepositoryImpl_Factory create(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new TicketRepositoryImpl_Factory(servicesProvider, accountServiceProvider, apiRepositoryProvider);
  }

  public static TicketRepositoryImpl newInstance(ApiService services,
      AccountService accountService, ApiRepository apiRepository) {
    return new TicketRepositoryImpl(services, accountService, apiRepository);
  }
}
