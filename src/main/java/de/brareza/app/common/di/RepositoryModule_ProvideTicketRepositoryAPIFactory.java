/*
 * Builds a TicketRepositoryImpl from an ApiService, an AccountService and an ApiRepository via
 * RepositoryModule.provideTicketRepositoryAPI. The concrete type it yields is what the
 * TicketRepository factory in this package consumes. All three dependencies are resolved inside
 * get() each time, and no instance is kept. The module method takes its arguments in the order
 * ApiService, AccountService, ApiRepository. The personal data factory uses a different order, so
 * argument lists cannot be copied between them unchanged.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.tabbar.data.repositories.TicketRepositoryImpl;

public final class RepositoryModule_ProvideTicketRepositoryAPIFactory implements Factory<TicketRepositoryImpl> {
  private final RepositoryModule module;

  /**
   * Supplies the ApiService; the module receives it as its services parameter.
   */
  private final Provider<ApiService> servicesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public RepositoryModule_ProvideTicketRepositoryAPIFactory(RepositoryModule module,
      Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public TicketRepositoryImpl get() {
    // The providers are called in argument order. A failure in one stops the later ones and the
    // module call.
    return provideTicketRepositoryAPI(module, servicesProvider.get(), accountServiceProvider.get(), apiRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideTicketRepositoryAPIFactory create(RepositoryModule module,
      Provider<ApiService> servicesProvider, Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new RepositoryModule_ProvideTicketRepositoryAPIFactory(module, servicesProvider, accountServiceProvider, apiRepositoryProvider);
  }

  public static TicketRepositoryImpl provideTicketRepositoryAPI(RepositoryModule instance,
      ApiService services, AccountService accountService, ApiRepository apiRepository) {
    // Throws rather than return null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(instance.provideTicketRepositoryAPI(services, accountService, apiRepository));
  }
}
