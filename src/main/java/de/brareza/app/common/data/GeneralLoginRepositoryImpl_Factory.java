/*
 * Supplies GeneralLoginRepositoryImpl objects to the Dagger graph. The factory holds one provider
 * per constructor dependency. Each get() call pulls a value from every provider and hands them to
 * newInstance, which calls the constructor. create() is how the component wires the providers in,
 * while newInstance builds a repository directly from ready-made dependencies without any
 * providers.
 */
package de.brareza.app.common.data;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.GeneralSharedPreferences;
import de.brareza.app.tabbar.utilities.TicketsHelper;

public final class GeneralLoginRepositoryImpl_Factory implements Factory<GeneralLoginRepositoryImpl> {
  /**
   * Providers are stored rather than resolved here, so no dependency is looked up until get()
   * runs.
   */
  private final Provider<ApiService> servicesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<Context> contextProvider;

  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  private final Provider<TicketsHelper> ticketsHelperProvider;

  public GeneralLoginRepositoryImpl_Factory(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider, Provider<Context> contextProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<TicketsHelper> ticketsHelperProvider) {
    this.servicesProvider = servicesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.contextProvider = contextProvider;
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
    this.ticketsHelperProvider = ticketsHelperProvider;
  }

  @Override
  public GeneralLoginRepositoryImpl get() {
    // Providers are queried in constructor parameter order: services, account service, context,
    // preferences, tickets helper. Whether each one yields a fresh or a shared object is decided
    // by the provider, not by this factory.
    return newInstance(servicesProvider.get(), accountServiceProvider.get(), contextProvider.get(), generalSharedPreferencesProvider.get(), ticketsHelperProvider.get());
  }

  public static GeneralLoginRepositoryImpl_Factory create(
      Provider<ApiService> servicesProvider, Provider<AccountService> accountServiceProvider,
      Provider<Context> contextProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<TicketsHelper> ticketsHelperProvider) {
    return new GeneralLoginRepositoryImpl_Factory(servicesProvider, accountServiceProvider, contextProvider, generalSharedPreferencesProvider, ticketsHelperProvider);
  }

  public static GeneralLoginRepositoryImpl newInstance(ApiService services,
      AccountService accountService, Context context,
      GeneralSharedPreferences generalSharedPreferences, TicketsHelper ticketsHelper) {
    return new GeneralLoginRepositoryImpl(services, accountService, context, generalSharedPreferences, ticketsHelper);
  }
}
