/*
 * Supplies CheckerApiRepository by calling RepositoryModule.provideCheckerApiRepository with a
 * CheckerApiService and a Context, each from its own Provider. get() resolves the service before
 * the context on every call, then the static helper invokes the module method and null-checks its
 * result. The CheckerApiService factory in this package produces the service type this factory
 * consumes.
 */
package de.brareza.app.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.CheckerApiRepository;
import de.brareza.app.common.data.network.CheckerApiService;

public final class RepositoryModule_ProvideCheckerApiRepositoryFactory implements Factory<CheckerApiRepository> {
  private final RepositoryModule module;

  /**
   * Provider of the CheckerApiService, which is itself built from an ApiClient by its own factory.
   */
  private final Provider<CheckerApiService> servicesProvider;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideCheckerApiRepositoryFactory(RepositoryModule module,
      Provider<CheckerApiService> servicesProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.servicesProvider = servicesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckerApiRepository get() {
    // Arguments are evaluated left to right: service first, then context.
    return provideCheckerApiRepository(module, servicesProvider.get(), contextProvider.get());
  }

  public static RepositoryModule_ProvideCheckerApiRepositoryFactory create(RepositoryModule module,
      Provider<CheckerApiService> servicesProvider, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideCheckerApiRepositoryFactory(module, servicesProvider, contextProvider);
  }

  public static CheckerApiRepository provideCheckerApiRepository(RepositoryModule instance,
      CheckerApiService services, Context context) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCheckerApiRepository(services, context));
  }
}
