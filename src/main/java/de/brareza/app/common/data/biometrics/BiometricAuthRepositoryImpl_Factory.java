/*
 * Supplies BiometricAuthRepositoryImpl objects; the repository takes no dependencies, so one
 * shared factory from a nested holder serves every create() call.
 */
package de.brareza.app.common.data.biometrics;

import dagger.internal.Factory;

public final class BiometricAuthRepositoryImpl_Factory implements Factory<BiometricAuthRepositoryImpl> {
  @Override
  public BiometricAuthRepositoryImpl get() {
    // Each call builds a new repository; only the factory is shared.
    return newInstance();
  }

  public static BiometricAuthRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static BiometricAuthRepositoryImpl newInstance() {
    return new BiometricAuthRepositoryImpl();
  }

  private static final class InstanceHolder {
    static final BiometricAuthRepositoryImpl_Factory INSTANCE = new BiometricAuthRepositoryImpl_Factory();
  }
}
