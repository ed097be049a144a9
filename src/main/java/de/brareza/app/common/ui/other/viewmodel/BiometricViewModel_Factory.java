/*
 * Creates BiometricViewModel instances from two dependencies, a BiometricAuthRepository and a
 * GeneralSharedPreferences. The factory keeps only providers; each get() asks both for a value at
 * that moment and forwards them to newInstance, which calls the constructor. newInstance is
 * static, so callers that already hold both objects can build the view model without a factory.
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.biometrics.BiometricAuthRepository;
import de.brareza.app.common.utilities.GeneralSharedPreferences;

public final class BiometricViewModel_Factory implements Factory<BiometricViewModel> {
  private final Provider<BiometricAuthRepository> biometricAuthRepositoryProvider;

  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  public BiometricViewModel_Factory(
      Provider<BiometricAuthRepository> biometricAuthRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    this.biometricAuthRepositoryProvider = biometricAuthRepositoryProvider;
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
  }

  @Override
  public BiometricViewModel get() {
    // The repository is fetched before the preferences, matching the constructor's parameter
    // order, and each call produces a separate BiometricViewModel.
    return newInstance(biometricAuthRepositoryProvider.get(), generalSharedPreferencesProvider.get());
  }

  public static BiometricViewModel_Factory create(
      Provider<BiometricAuthRepository> biometricAuthRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    return new BiometricViewModel_Factory(biometricAuthRepositoryProvider, generalSharedPreferencesProvider);
  }

  public static BiometricViewModel newInstance(BiometricAuthRepository biometricAuthRepository,
      GeneralSharedPreferences generalSharedPreferences) {
    return new BiometricViewModel(biometricAuthRepository, generalSharedPreferences);
  }
}
