/*
 * Exposes a GeneralLoginRepositoryImpl as GeneralLoginRepository through
 * RepositoryModule.provideGeneralLoginRepository. get() takes the implementation from its Provider
 * on each call and passes it with the module to the static helper, which runs the module method
 * and null-checks the result. The ApiRepositoryAPI factory in this package takes a Provider of the
 * interface type this factory supplies.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.GeneralLoginRepository;
import de.brareza.app.common.data.GeneralLoginRepositoryImpl;

public final class RepositoryModule_ProvideGeneralLoginRepositoryFactory implements Factory<GeneralLoginRepository> {
  private final RepositoryModule module;

  /**
   * Supplies the concrete implementation; the module method returns it under the interface type.
   */
  private final Provider<GeneralLoginRepositoryImpl> generalLoginRepositoryImplProvider;

  public RepositoryModule_ProvideGeneralLoginRepositoryFactory(RepositoryModule module,
      Provider<GeneralLoginRepositoryImpl> generalLoginRepositoryImplProvider) {
    this.module = module;
    this.generalLoginRepositoryImplProvider = generalLoginRepositoryImplProvider;
  }

  @Override
  public GeneralLoginRepository get() {
    // No state is kept between calls; each get() resolves the provider again.
    return provideGeneralLoginRepository(module, generalLoginRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideGeneralLoginRepositoryFactory create(
      RepositoryModule module,
      Provider<GeneralLoginRepositoryImpl> generalLoginRepositoryImplProvider) {
    return new RepositoryModule_ProvideGeneralLoginRepositoryFactory(module, generalLoginRepositoryImplProvider);
  }

  public static GeneralLoginRepository provideGeneralLoginRepository(RepositoryModule instance,
      GeneralLoginRepositoryImpl generalLoginRepositoryImpl) {
    // Throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralLoginRepository(generalLoginRepositoryImpl));
  }
}
