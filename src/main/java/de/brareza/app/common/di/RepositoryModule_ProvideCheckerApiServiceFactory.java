/*
 * Supplies CheckerApiService by calling RepositoryModule.provideCheckerApiService with an
 * ApiClient taken from a Provider. get() resolves the client on each call and delegates to the
 * static helper, which null-checks the module's result. The CheckerApiRepository factory in this
 * package consumes this service type.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiClient;
import de.brareza.app.common.data.network.CheckerApiService;

public final class RepositoryModule_ProvideCheckerApiServiceFactory implements Factory<CheckerApiService> {
  private final RepositoryModule module;

  /**
   * The same ApiClient type also feeds the ApiService factory in this package.
   */
  private final Provider<ApiClient> apiClientProvider;

  public RepositoryModule_ProvideCheckerApiServiceFactory(RepositoryModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public CheckerApiService get() {
    return provideCheckerApiService(module, apiClientProvider.get());
  }

  public static RepositoryModule_ProvideCheckerApiServiceFactory create(RepositoryModule module,
      Provider<ApiClient> apiClientProvider) {
    return new RepositoryModule_ProvideCheckerApiServiceFactory(module, apiClientProvider);
  }

  public static CheckerApiService provideCheckerApiService(RepositoryModule instance,
      ApiClient apiClient) {
    // A null from the module method makes checkNotNullFromProvides throw NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckerApiService(apiClient));
  }
}
