/*
 * Supplies ApiService by calling RepositoryModule.provideApiServices with an ApiClient taken from
 * a Provider. get() resolves the client on each call and delegates to the static helper, which
 * null-checks the module's return value.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiClient;
import de.brareza.app.common.data.network.ApiService;

public final class RepositoryModule_ProvideApiServicesFactory implements Factory<ApiService> {
  private final RepositoryModule module;

  private final Provider<ApiClient> apiClientProvider;

  public RepositoryModule_ProvideApiServicesFactory(RepositoryModule module,
      Provider<ApiClient> apiClientProvider) {
    this.module = module;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public ApiService get() {
    // The client is resolved before the module is consulted.
    return provideApiServices(module, apiClientProvider.get());
  }

  public static RepositoryModule_ProvideApiServicesFactory create(RepositoryModule module,
      Provider<ApiClient> apiClientProvider) {
    return new RepositoryModule_ProvideApiServicesFactory(module, apiClientProvider);
  }

  public static ApiService provideApiServices(RepositoryModule instance, ApiClient apiClient) {
    // Can be called directly with a ready ApiClient, which bypasses the provider but not the null
    // check.
    return Preconditions.checkNotNullFromProvides(instance.provideApiServices(apiClient));
  }
}
