/*
 * Builds a PushApiRepositoryImpl from an ApiService and an ApiRepository through
 * RepositoryModule.providePushApiRepositoryAPI. The concrete type it produces is what the
 * PushApiRepository factory in this package expects as input. Both dependencies are resolved
 * inside get() on every call. No instance is retained.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.push.data.repositories.PushApiRepositoryImpl;

public final class RepositoryModule_ProvidePushApiRepositoryAPIFactory implements Factory<PushApiRepositoryImpl> {
  private final RepositoryModule module;

  /**
   * Both providers are read only inside get(), never in the constructor.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public RepositoryModule_ProvidePushApiRepositoryAPIFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public PushApiRepositoryImpl get() {
    // The ApiService is fetched before the ApiRepository. If the first throws, the second is never
    // requested.
    return providePushApiRepositoryAPI(module, apiServiceProvider.get(), apiRepositoryProvider.get());
  }

  public static RepositoryModule_ProvidePushApiRepositoryAPIFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<ApiRepository> apiRepositoryProvider) {
    return new RepositoryModule_ProvidePushApiRepositoryAPIFactory(module, apiServiceProvider, apiRepositoryProvider);
  }

  public static PushApiRepositoryImpl providePushApiRepositoryAPI(RepositoryModule instance,
      ApiService apiService, ApiRepository apiRepository) {
    // A null module result causes an exception instead of a null return.
    return Preconditions.checkNotNullFromProvides(instance.providePushApiRepositoryAPI(apiService, apiRepository));
  }
}
