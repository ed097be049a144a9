/*
 * Supplies ApiRepositoryImpl objects built from the API service, the account service, an ApiClient
 * and a GeneralLoginRepository. The login repository is requested through its interface type, so
 * which implementation arrives is decided by the bindings that feed this provider, not here. Each
 * get() resolves the four providers and forwards them to newInstance.
 */
package de.brareza.app.common.data.network;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.GeneralLoginRepository;
import de.brareza.app.common.utilities.AccountService;

public final class ApiRepositoryImpl_Factory implements Factory<ApiRepositoryImpl> {
  private final Provider<ApiService> servicesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiClient> apiClientProvider;

  private final Provider<GeneralLoginRepository> generalLoginRepositoryProvider;

  public ApiRepositoryImpl_Factory(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiClient> apiClientProvider,
      Provider<GeneralLoginRepository> generalLoginRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiClientProvider = apiClientProvider;
    this.generalLoginRepositoryProvider = generalLoginRepositoryProvider;
  }

  @Override
  public ApiRepositoryImpl get() {
    // Providers are resolved here rather than in the constructor, so a dependency that is costly
    // to build is only created when a repository is requested.
    return newInstance(servicesProvider.get(), accountServiceProvider.get(), apiClientProvider.get(), generalLoginRepositoryProvider.get());
  }

  public static ApiRepositoryImpl_Factory create(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiClient> apiClientProvider,
      Provider<GeneralLoginRepository> generalLoginRepositoryProvider) {
    return new ApiRepositoryImpl_Factory(servicesProvider, accountServiceProvider, apiClientProvider, generalLoginRepositoryProvider);
  }

  public static ApiRepositoryImpl newInstance(ApiService services, AccountService accountService,
      ApiClient apiClient, GeneralLoginRepository generalLoginRepository) {
    // Argument order follows the constructor: services, account service, client, login repository.
    return new ApiRepositoryImpl(services, accountService, apiClient, generalLoginRepository);
  }
}
