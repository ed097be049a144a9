/*
 * Exposes an ApiRepositoryImpl as ApiRepository by handing it to
 * RepositoryModule.provideApiRepository. get() obtains the implementation from its Provider on
 * each call, the static helper runs the module method, and the result is null-checked before it is
 * returned.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiRepositoryImpl;

public final class RepositoryModule_ProvideApiRepositoryFactory implements Factory<ApiRepository> {
  private final RepositoryModule module;

  /**
   * Yields the concrete ApiRepositoryImpl, the same type the ApiRepositoryAPI factory in this
   * package produces.
   */
  private final Provider<ApiRepositoryImpl> apiRepositoryImplProvider;

  public RepositoryModule_ProvideApiRepositoryFactory(RepositoryModule module,
      Provider<ApiRepositoryImpl> apiRepositoryImplProvider) {
    this.module = module;
    this.apiRepositoryImplProvider = apiRepositoryImplProvider;
  }

  @Override
  public ApiRepository get() {
    return provideApiRepository(module, apiRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideApiRepositoryFactory create(RepositoryModule module,
      Provider<ApiRepositoryImpl> apiRepositoryImplProvider) {
    return new RepositoryModule_ProvideApiRepositoryFactory(module, apiRepositoryImplProvider);
  }

  public static ApiRepository provideApiRepository(RepositoryModule instance,
      ApiRepositoryImpl apiRepositoryImpl) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiRepository(apiRepositoryImpl));
  }
}
