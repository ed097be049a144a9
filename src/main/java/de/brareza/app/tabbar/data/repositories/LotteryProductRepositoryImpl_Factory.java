/*
 * Supplies LotteryProductRepositoryImpl objects, whose only dependency is an ApiService. get()
 * asks servicesProvider for one and passes it to newInstance, which runs the constructor.
 */
package de.brareza.app.tabbar.data.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiService;

public final class LotteryProductRepositoryImpl_Factory implements Factory<LotteryProductRepositoryImpl> {
  private final Provider<ApiService> servicesProvider;

  public LotteryProductRepositoryImpl_Factory(Provider<ApiService> servicesProvider) {
    this.servicesProvider = servicesProvider;
  }

  @Override
  public LotteryProductRepositoryImpl get() {
    // A new repository is built on every call, because this factory caches no instance.
    return newInstance(servicesProvider.get());
  }

  public static LotteryProductRepositoryImpl_Factory create(
      Provider<ApiService> servicesProvider) {
    return new LotteryProductRepositoryImpl_Factory(servicesProvider);
  }

  public static LotteryProductRepositoryImpl newInstance(ApiService services) {
    return new LotteryProductRepositoryImpl(services);
  }
}
