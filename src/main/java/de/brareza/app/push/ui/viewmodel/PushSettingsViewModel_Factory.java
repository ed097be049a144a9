/*
 * Creates PushSettingsViewModel from a PushApiRepository and GeneralSharedPreferences, each taken
 * from its own provider when get runs. Every call therefore builds a new view model around
 * whatever those providers return at that moment. create only stores the two providers and
 * resolves nothing.
 */
package de.brareza.app.push.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;
import de.brareza.app.push.data.repositories.PushApiRepository;

public final class PushSettingsViewModel_Factory implements Factory<PushSettingsViewModel> {
  private final Provider<PushApiRepository> pushApiRepositoryProvider;

  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  public PushSettingsViewModel_Factory(Provider<PushApiRepository> pushApiRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    this.pushApiRepositoryProvider = pushApiRepositoryProvider;
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
  }

  @Override
  public PushSettingsViewModel get() {
    // Argument order must match the view model's constructor: repository first, then shared
    // preferences. Both are fetched before construction, so a failing provider stops creation.
    return newInstance(pushApiRepositoryProvider.get(), generalSharedPreferencesProvider.get());
  }

  public static PushSettingsViewModel_Factory create(
      Provider<PushApiRepository> pushApiRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider) {
    return new PushSettingsViewModel_Factory(pushApiRepositoryProvider, generalSharedPreferencesProvider);
  }

  /**
   * Direct path for callers holding both dependencies; get ends here as well, keeping a single
   * constructor call.
   */
  public static PushSettingsViewModel newInstance(PushApiRepository pushApiRepository,
      GeneralSharedPreferences generalSharedPreferences) {
    return new PushSettingsViewModel(pushApiRepository, generalSharedPreferences);
  }
}
