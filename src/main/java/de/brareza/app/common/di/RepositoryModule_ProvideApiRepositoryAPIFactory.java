/*
 * Supplies ApiRepositoryImpl by invoking RepositoryModule.provideApiRepositoryAPI with an
 * ApiService, an AccountService, an ApiClient and a GeneralLoginRepository. The factory stores the
 * module and four Providers; get() resolves each provider once per call and forwards the results,
 * and the static helper rejects a null result. The ApiRepository factory in this package takes a
 * Provider of this same concrete type and exposes it under its interface.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.GeneralLoginRepository;
import de.brareza.app.common.data.network.ApiClient;
import de.brareza.app.common.data.network.ApiRepositoryImpl;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;

public final class RepositoryModule_ProvideApiRepositoryAPIFactory implements Factory<ApiRepositoryImpl> {
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<AccountService> accountServiceProvider;

  /**
   * ApiClient is also the sole input of the ApiService and CheckerApiService factories in this
   * package.
   */
  private final Provider<ApiClient> apiClientProvider;

  /**
   * Holds the GeneralLoginRepository binding, which the GeneralLoginRepository factory in this
   * package exposes.
   */
  private final Provider<GeneralLoginRepository> generalLoginRepositoryProvider;

  public RepositoryModule_ProvideApiRepositoryAPIFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<AccountService> accountServiceProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<GeneralLoginRepository> generalLoginRepositoryProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiClientProvider = apiClientProvider;
    this.generalLoginRepositoryProvider = generalLoginRepositoryProvider;
  }

  @Override
  public ApiRepositoryImpl get() {
    // Four provider lookups happen on every call, left to right, before the module method runs.
    return provideApiRepositoryAPI(module, apiServiceProvider.get(), accountServiceProvider.get(), apiClientProvider.get(), generalLoginRepositoryProvider.get());
  }

  public static RepositoryModule_ProvideApiRepositoryAPIFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<AccountService> accountServiceProvider,
      Provider<ApiClient> apiClientProvider,
      Provider<GeneralLoginRepository> generalLoginRepositoryProvider) {
    return new RepositoryModule_ProvideApiRepositoryAPIFactory(module, apiServiceProvider, accountServiceProvider, apiClientProvider, generalLoginRepositoryProvider);
  }

  public static ApiRepositoryImpl provideApiRepositoryAPI(RepositoryModule instance,
      ApiService apiService, AccountService accountService, ApiClient apiClient,
      GeneralLoginRepository generalLoginRepository) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideApiRepositoryAPI(apiService, accountService, apiClient, generalLoginRepository));
  }
}
