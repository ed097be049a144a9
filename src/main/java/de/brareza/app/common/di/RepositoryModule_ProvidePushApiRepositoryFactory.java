/*
 * Binds the PushApiRepository interface by sending a PushApiRepositoryImpl from its provider
 * through RepositoryModule.providePushApiRepository. That Impl type is what the
 * PushApiRepositoryAPI factory in this package produces. The implementation is fetched on each
 * get() call, and this class stores no result.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.push.data.repositories.PushApiRepository;
import de.brareza.app.push.data.repositories.PushApiRepositoryImpl;

public final class RepositoryModule_ProvidePushApiRepositoryFactory implements Factory<PushApiRepository> {
  private final RepositoryModule module;

  private final Provider<PushApiRepositoryImpl> pushApiRepositoryImplProvider;

  public RepositoryModule_ProvidePushApiRepositoryFactory(RepositoryModule module,
      Provider<PushApiRepositoryImpl> pushApiRepositoryImplProvider) {
    this.module = module;
    this.pushApiRepositoryImplProvider = pushApiRepositoryImplProvider;
  }

  @Override
  public PushApiRepository get() {
    // Only the interface type leaves this method, even though an Impl goes in.
    return providePushApiRepository(module, pushApiRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvidePushApiRepositoryFactory create(RepositoryModule module,
      Provider<PushApiRepositoryImpl> pushApiRepositoryImplProvider) {
    return new RepositoryModule_ProvidePushApiRepositoryFactory(module, pushApiRepositoryImplProvider);
  }

  public static PushApiRepository providePushApiRepository(RepositoryModule instance,
      PushApiRepositoryImpl pushApiRepositoryImpl) {
    // Throws instead of returning null when the module yields null.
    return Preconditions.checkNotNullFromProvides(instance.providePushApiRepository(pushApiRepositoryImpl));
  }
}
