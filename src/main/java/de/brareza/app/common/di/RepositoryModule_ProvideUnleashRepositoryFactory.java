/*
 * Binds the UnleashRepository interface. It hands an UnleashRepositoryImpl from its provider to
 * RepositoryModule.provideUnleashRepository and returns the module's value. create() and the
 * constructor only store the module and the provider. Each get() call repeats the lookup and the
 * module call, because nothing is stored.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.unleash.UnleashRepository;
import de.brareza.app.common.data.unleash.UnleashRepositoryImpl;

public final class RepositoryModule_ProvideUnleashRepositoryFactory implements Factory<UnleashRepository> {
  private final RepositoryModule module;

  private final Provider<UnleashRepositoryImpl> unleashRepositoryImplProvider;

  public RepositoryModule_ProvideUnleashRepositoryFactory(RepositoryModule module,
      Provider<UnleashRepositoryImpl> unleashRepositoryImplProvider) {
    this.module = module;
    this.unleashRepositoryImplProvider = unleashRepositoryImplProvider;
  }

  @Override
  public UnleashRepository get() {
    // The UnleashRepositoryImpl is obtained per call rather than at construction.
    return provideUnleashRepository(module, unleashRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideUnleashRepositoryFactory create(RepositoryModule module,
      Provider<UnleashRepositoryImpl> unleashRepositoryImplProvider) {
    return new RepositoryModule_ProvideUnleashRepositoryFactory(module, unleashRepositoryImplProvider);
  }

  public static UnleashRepository provideUnleashRepository(RepositoryModule instance,
      UnleashRepositoryImpl unleashRepositoryImpl) {
    // Throws when the module method returns null instead of passing null on.
    return Preconditions.checkNotNullFromProvides(instance.provideUnleashRepository(unleashRepositoryImpl));
  }
}
