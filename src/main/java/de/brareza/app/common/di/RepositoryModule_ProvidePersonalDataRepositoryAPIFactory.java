/*
 * Builds a PersonalDataRepositoryImpl from an ApiService, an ApiRepository and an AccountService
 * via RepositoryModule.providePersonalDataRepositoryAPI. The concrete type it returns is the type
 * that the PersonalDataRepository factory in this package takes as its input. Dependencies are
 * fetched on each get() call, and nothing is cached. The module method receives its arguments in
 * the order ApiService, ApiRepository, AccountService. This order differs from the ticket
 * factory's, so the two cannot be edited by copying argument lists across.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.tabbar.data.repositories.PersonalDataRepositoryImpl;

public final class RepositoryModule_ProvidePersonalDataRepositoryAPIFactory implements Factory<PersonalDataRepositoryImpl> {
  private final RepositoryModule module;

  /**
   * Each of these three providers is queried once per get() call.
   */
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<AccountService> accountServiceProvider;

  public RepositoryModule_ProvidePersonalDataRepositoryAPIFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public PersonalDataRepositoryImpl get() {
    // The providers are called left to right before the module runs. If one throws, the later
    // providers and the module are never reached.
    return providePersonalDataRepositoryAPI(module, apiServiceProvider.get(), apiRepositoryProvider.get(), accountServiceProvider.get());
  }

  public static RepositoryModule_ProvidePersonalDataRepositoryAPIFactory create(
      RepositoryModule module, Provider<ApiService> apiServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    return new RepositoryModule_ProvidePersonalDataRepositoryAPIFactory(module, apiServiceProvider, apiRepositoryProvider, accountServiceProvider);
  }

  public static PersonalDataRepositoryImpl providePersonalDataRepositoryAPI(RepositoryModule instance,
      ApiService apiService, ApiRepository apiRepository, AccountService accountService) {
    // A null from the module method is rejected with an exception.
    return Preconditions.checkNotNullFromProvides(instance.providePersonalDataRepositoryAPI(apiService, apiRepository, accountService));
  }
}
