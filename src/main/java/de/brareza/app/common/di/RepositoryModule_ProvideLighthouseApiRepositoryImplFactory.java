/*
 * Binds the LighthouseApiRepository interface. It hands a LighthouseApiRepositoryImpl from its
 * provider to RepositoryModule.provideLighthouseApiRepositoryImpl and returns what the module
 * gives back. create() and the constructor only store the module and the provider, and the
 * implementation is fetched later inside get(). No result is kept, so repeated get() calls repeat
 * the whole chain.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.LighthouseApiRepository;
import de.brareza.app.common.data.network.LighthouseApiRepositoryImpl;

public final class RepositoryModule_ProvideLighthouseApiRepositoryImplFactory implements Factory<LighthouseApiRepository> {
  private final RepositoryModule module;

  /**
   * Source of the concrete implementation. Consumers of get() see only the interface type.
   */
  private final Provider<LighthouseApiRepositoryImpl> lighthouseApiRepositoryImplProvider;

  public RepositoryModule_ProvideLighthouseApiRepositoryImplFactory(RepositoryModule module,
      Provider<LighthouseApiRepositoryImpl> lighthouseApiRepositoryImplProvider) {
    this.module = module;
    this.lighthouseApiRepositoryImplProvider = lighthouseApiRepositoryImplProvider;
  }

  @Override
  public LighthouseApiRepository get() {
    return provideLighthouseApiRepositoryImpl(module, lighthouseApiRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideLighthouseApiRepositoryImplFactory create(
      RepositoryModule module,
      Provider<LighthouseApiRepositoryImpl> lighthouseApiRepositoryImplProvider) {
    return new RepositoryModule_ProvideLighthouseApiRepositoryImplFactory(module, lighthouseApiRepositoryImplProvider);
  }

  public static LighthouseApiRepository provideLighthouseApiRepositoryImpl(RepositoryModule instance,
      LighthouseApiRepositoryImpl lighthouseApiRepositoryImpl) {
    // Rejects a null module result with an exception instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideLighthouseApiRepositoryImpl(lighthouseApiRepositoryImpl));
  }
}
