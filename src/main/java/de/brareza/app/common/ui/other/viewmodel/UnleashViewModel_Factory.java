/*
 * Creates UnleashViewModel instances from five dependencies: a repository, general preferences,
 * URL settings, an Android Context and the account service. The constructor and create only store
 * the five providers, and nothing is fetched until get. On every call, get asks each provider once
 * and passes the results to newInstance, so each get yields a new view model. newInstance can also
 * be called directly with ready objects.
 */
package de.brareza.app.common.ui.other.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.unleash.UnleashRepository;
import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.GeneralSharedPreferences;
import de.brareza.app.common.utilities.UnleashUrls;

public final class UnleashViewModel_Factory implements Factory<UnleashViewModel> {
  private final Provider<UnleashRepository> unleashRepositoryProvider;

  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  private final Provider<UnleashUrls> unleashUrlsProvider;

  private final Provider<Context> contextProvider;

  private final Provider<AccountService> accountServiceProvider;

  public UnleashViewModel_Factory(Provider<UnleashRepository> unleashRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<UnleashUrls> unleashUrlsProvider, Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider) {
    this.unleashRepositoryProvider = unleashRepositoryProvider;
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
    this.unleashUrlsProvider = unleashUrlsProvider;
    this.contextProvider = contextProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public UnleashViewModel get() {
    // Providers are read left to right in constructor-parameter order. If one throws, the call
    // stops before any view model is built.
    return newInstance(unleashRepositoryProvider.get(), generalSharedPreferencesProvider.get(), unleashUrlsProvider.get(), contextProvider.get(), accountServiceProvider.get());
  }

  public static UnleashViewModel_Factory create(
      Provider<UnleashRepository> unleashRepositoryProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<UnleashUrls> unleashUrlsProvider, Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider) {
    return new UnleashViewModel_Factory(unleashRepositoryProvider, generalSharedPreferencesProvider, unleashUrlsProvider, contextProvider, accountServiceProvider);
  }

  /**
   * Parameter order mirrors the UnleashViewModel constructor. Adding or reordering a dependency
   * there means updating this method, get, create and the constructor together.
   */
  public static UnleashViewModel newInstance(UnleashRepository unleashRepository,
      GeneralSharedPreferences generalSharedPreferences, UnleashUrls unleashUrls, Context context,
      AccountService accountService) {
    return new UnleashViewModel(unleashRepository, generalSharedPreferences, unleashUrls, context, accountService);
  }
}
