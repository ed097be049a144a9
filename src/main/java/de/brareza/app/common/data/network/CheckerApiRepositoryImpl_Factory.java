/*
 * Supplies CheckerApiRepositoryImpl objects from a CheckerApiService and a Context. get() resolves
 * both providers on each call and passes them to newInstance, which invokes the constructor.
 */
package de.brareza.app.common.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CheckerApiRepositoryImpl_Factory implements Factory<CheckerApiRepositoryImpl> {
  private final Provider<CheckerApiService> servicesProvider;

  /**
   * Named appContext, but the type is a plain Context; whichever Context the graph binds is what
   * the repository receives.
   */
  private final Provider<Context> appContextProvider;

  public CheckerApiRepositoryImpl_Factory(Provider<CheckerApiService> servicesProvider,
      Provider<Context> appContextProvider) {
    this.servicesProvider = servicesProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CheckerApiRepositoryImpl get() {
    return newInstance(servicesProvider.get(), appContextProvider.get());
  }

  public static CheckerApiRepositoryImpl_Factory create(
      Provider<CheckerApiService> servicesProvider, Provider<Context> appContextProvider) {
    return new CheckerApiRepositoryImpl_Factory(servicesProvider, appContextProvider);
  }

  public static CheckerApiRepositoryImpl newInstance(CheckerApiService services,
      Context appContext) {
    return new CheckerApiRepositoryImpl(services, appContext);
  }
}
