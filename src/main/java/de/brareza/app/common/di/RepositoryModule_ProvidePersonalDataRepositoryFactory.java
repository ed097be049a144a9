/*
 * Binds the PersonalDataRepository interface. It passes a PersonalDataRepositoryImpl from its
 * provider through RepositoryModule.providePersonalDataRepository and returns the module's result.
 * That Impl is itself the output type of the PersonalDataRepositoryAPI factory in this package, so
 * a request for the interface can lead to a fresh build of that implementation unless it is
 * scoped. Nothing is cached here.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.tabbar.data.repositories.PersonalDataRepository;
import de.brareza.app.tabbar.data.repositories.PersonalDataRepositoryImpl;

public final class RepositoryModule_ProvidePersonalDataRepositoryFactory implements Factory<PersonalDataRepository> {
  private final RepositoryModule module;

  private final Provider<PersonalDataRepositoryImpl> personalDataRepositoryImplProvider;

  public RepositoryModule_ProvidePersonalDataRepositoryFactory(RepositoryModule module,
      Provider<PersonalDataRepositoryImpl> personalDataRepositoryImplProvider) {
    this.module = module;
    this.personalDataRepositoryImplProvider = personalDataRepositoryImplProvider;
  }

  @Override
  public PersonalDataRepository get() {
    // The implementation is fetched at call time, not when the factory is constructed.
    return providePersonalDataRepository(module, personalDataRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvidePersonalDataRepositoryFactory create(
      RepositoryModule module,
      Provider<PersonalDataRepositoryImpl> personalDataRepositoryImplProvider) {
    return new RepositoryModule_ProvidePersonalDataRepositoryFactory(module, personalDataRepositoryImplProvider);
  }

  public static PersonalDataRepository providePersonalDataRepository(RepositoryModule instance,
      PersonalDataRepositoryImpl personalDataRepositoryImpl) {
    // Throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providePersonalDataRepository(personalDataRepositoryImpl));
  }
}
