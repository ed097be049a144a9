/*
 * Supplies PushApiRepositoryImpl objects to the Dagger graph. Its get method pulls one ApiService
 * and one ApiRepository from the two stored providers and hands them to the constructor through
 * newInstance. Each get call therefore builds a fresh repository, and any caching has to come from
 * whatever wraps this factory.
 */
package de.brareza.app.push.data.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;

public final class PushApiRepositoryImpl_Factory implements Factory<PushApiRepositoryImpl> {
  private final Provider<ApiService> servicesProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public PushApiRepositoryImpl_Factory(Provider<ApiService> servicesProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public PushApiRepositoryImpl get() {
    // The providers are asked in constructor order, services before the API repository, so they
    // are resolved in that order.
    return newInstance(servicesProvider.get(), apiRepositoryProvider.get());
  }

  public static PushApiRepositoryImpl_Factory create(Provider<ApiService> servicesProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new PushApiRepositoryImpl_Factory(servicesProvider, apiRepositoryProvider);
  }

  /**
   * Static path for callers that already hold both dependencies; get ends here too, so there is
   * one constructor call site.
   */
  public static PushApiRepositoryImpl newInstance(ApiService services,
      ApiRepository apiRepository) {
    return new PushApiRepositoryImpl(services, apiRepository);
  }
}
