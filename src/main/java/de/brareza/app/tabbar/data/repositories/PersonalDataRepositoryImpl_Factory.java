/*
 * Creates PersonalDataRepositoryImpl objects on request. It stores providers for an ApiService, an
 * AccountService and an ApiRepository, and get() resolves each one and hands them to newInstance,
 * which calls the repository constructor in that same argument order. create() builds the factory
 * from the providers.
 */
package de.brareza.app.tabbar.data.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;

public final class PersonalDataRepositoryImpl_Factory implements Factory<PersonalDataRepositoryImpl> {
  private final Provider<ApiService> servicesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public PersonalDataRepositoryImpl_Factory(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public PersonalDataRepositoryImpl get() {
    // Every call resolves the providers again and builds a separate repository, so any sharing of
    // dependencies comes from the providers' own bindings.
    return newInstance(servicesProvider.get(), accountServiceProvider.get(), apiRepositoryProvider.get());
  }

  public static PersonalDataRepositoryImpl_Factory create(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new PersonalDataRepositoryImpl_Factory(servicesProvider, accountServiceProvider, apiRepositoryProvider);
  }

  public static PersonalDataRepositoryImpl newInstance(ApiService services,
      AccountService accountService, ApiRepository apiRepository) {
    return new PersonalDataRepositoryImpl(services, accountService, apiRepository);
  }
}
