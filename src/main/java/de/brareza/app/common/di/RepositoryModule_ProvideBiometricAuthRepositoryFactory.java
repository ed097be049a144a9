/*
 * Exposes a BiometricAuthRepositoryImpl as BiometricAuthRepository through
 * RepositoryModule.provideBiometricAuthRepository. get() takes the implementation from its
 * Provider on each call and passes it with the module to the static helper, which runs the module
 * method and rejects a null result.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.biometrics.BiometricAuthRepository;
import de.brareza.app.common.data.biometrics.BiometricAuthRepositoryImpl;

public final class RepositoryModule_ProvideBiometricAuthRepositoryFactory implements Factory<BiometricAuthRepository> {
  private final RepositoryModule module;

  /**
   * Supplies the concrete type; this factory only converts it to the interface binding.
   */
  private final Provider<BiometricAuthRepositoryImpl> biometricAuthRepositoryImplProvider;

  public RepositoryModule_ProvideBiometricAuthRepositoryFactory(RepositoryModule module,
      Provider<BiometricAuthRepositoryImpl> biometricAuthRepositoryImplProvider) {
    this.module = module;
    this.biometricAuthRepositoryImplProvider = biometricAuthRepositoryImplProvider;
  }

  @Override
  public BiometricAuthRepository get() {
    // No caching here; each call resolves the provider again.
    return provideBiometricAuthRepository(module, biometricAuthRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideBiometricAuthRepositoryFactory create(
      RepositoryModule module,
      Provider<BiometricAuthRepositoryImpl> biometricAuthRepositoryImplProvider) {
    return new RepositoryModule_ProvideBiometricAuthRepositoryFactory(module, biometricAuthRepositoryImplProvider);
  }

  public static BiometricAuthRepository provideBiometricAuthRepository(RepositoryModule instance,
      BiometricAuthRepositoryImpl biometricAuthRepositoryImpl) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideBiometricAuthRepository(biometricAuthRepositoryImpl));
  }
}
