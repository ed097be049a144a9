/*
 * Creates AuthViewModel objects from a Context, an AccountService and an ApiClient. get() resolves
 * the three stored providers in constructor order and hands the results to newInstance, which
 * calls the constructor. create() builds the factory from the providers.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiClient;
import de.brareza.app.common.utilities.AccountService;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<Context> contextProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiClient> apiClientProvider;

  public AuthViewModel_Factory(Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiClient> apiClientProvider) {
    this.contextProvider = contextProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AuthViewModel get() {
    // Nothing is cached, so each call constructs a separate AuthViewModel from whatever the
    // providers currently return.
    return newInstance(contextProvider.get(), accountServiceProvider.get(), apiClientProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<Context> contextProvider,
      Provider<AccountService> accountServiceProvider, Provider<ApiClient> apiClientProvider) {
    return new AuthViewModel_Factory(contextProvider, accountServiceProvider, apiClientProvider);
  }

  public static AuthViewModel newInstance(Context context, AccountService accountService,
      ApiClient apiClient) {
    // This static method lets callers that already hold the three dependencies skip the providers
    // entirely.
    return new AuthViewModel(context, accountService, apiClient);
  }
}
