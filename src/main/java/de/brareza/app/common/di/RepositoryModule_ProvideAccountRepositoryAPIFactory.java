/*
 * Supplies the AccountRepositoryImpl binding by delegating to
 * RepositoryModule.provideAccountRepositoryAPI with an ApiService, an ApiRepository and an
 * AccountService. The factory keeps the module instance and one Provider per dependency, set
 * through create or the constructor. get() resolves the three providers and forwards everything to
 * the static helper, which invokes the module method and rejects a null result. The
 * AccountRepository factory in this package takes a Provider of this same concrete type.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.tabbar.data.repositories.AccountRepositoryImpl;

public final class RepositoryModule_ProvideAccountRepositoryAPIFactory implements Factory<AccountRepositoryImpl> {
  /**
   * Module whose provideAccountRepositoryAPI method decides how the repository is built; this
   * factory never constructs one itself.
   */
  private final RepositoryModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  private final Provider<AccountService> accountServiceProvider;

  public RepositoryModule_ProvideAccountRepositoryAPIFactory(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<ApiRepository> apiRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.apiServiceProvider = apiServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public AccountRepositoryImpl get() {
    // All three providers are resolved on every call, left to right, before the module method
    // runs.
    return provideAccountRepositoryAPI(module, apiServiceProvider.get(), apiRepositoryProvider.get(), accountServiceProvider.get());
  }

  public static RepositoryModule_ProvideAccountRepositoryAPIFactory create(RepositoryModule module,
      Provider<ApiService> apiServiceProvider, Provider<ApiRepository> apiRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    return new RepositoryModule_ProvideAccountRepositoryAPIFactory(module, apiServiceProvider, apiRepositoryProvider, accountServiceProvider);
  }

  public static AccountRepositoryImpl provideAccountRepositoryAPI(RepositoryModule instance,
      ApiService apiService, ApiRepository apiRepository, AccountService accountService) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null never leaves this factory.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRepositoryAPI(apiService, apiRepository, accountService));
  }
}
