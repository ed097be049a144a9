/*
 * Supplies LighthouseApiRepositoryImpl objects from six dependencies: an ApiClient, a Context, a
 * cookie data source, the account service, a client-id manager and general utilities. The
 * constructor stores six providers. get() resolves them together and passes them to newInstance,
 * which calls the repository constructor.
 */
package de.brareza.app.common.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.webview.CookieDataSource;
import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.GeneralUtilities;
import de.brareza.app.common.utilities.LighthouseClientIdManager;

public final class LighthouseApiRepositoryImpl_Factory implements Factory<LighthouseApiRepositoryImpl> {
  /**
   * Each field holds a provider, not a value, so the dependency is fetched only when get() runs
   * and may differ between calls if the provider does not cache.
   */
  private final Provider<ApiClient> apiClientProvider;

  private final Provider<Context> contextProvider;

  private final Provider<CookieDataSource> cookieDataSourceProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<LighthouseClientIdManager> lighthouseClientIdManagerProvider;

  private final Provider<GeneralUtilities> generalUtilitiesProvider;

  public LighthouseApiRepositoryImpl_Factory(Provider<ApiClient> apiClientProvider,
      Provider<Context> contextProvider, Provider<CookieDataSource> cookieDataSourceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<LighthouseClientIdManager> lighthouseClientIdManagerProvider,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    this.apiClientProvider = apiClientProvider;
    this.contextProvider = contextProvider;
    this.cookieDataSourceProvider = cookieDataSourceProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.lighthouseClientIdManagerProvider = lighthouseClientIdManagerProvider;
    this.generalUtilitiesProvider = generalUtilitiesProvider;
  }

  @Override
  public LighthouseApiRepositoryImpl get() {
    // Arguments go in constructor order: client, context, cookie source, account service,
    // client-id manager, utilities. All six types differ, so a reordering would fail to compile
    // rather than silently swap values.
    return newInstance(apiClientProvider.get(), contextProvider.get(), cookieDataSourceProvider.get(), accountServiceProvider.get(), lighthouseClientIdManagerProvider.get(), generalUtilitiesProvider.get());
  }

  public static LighthouseApiRepositoryImpl_Factory create(Provider<ApiClient> apiClientProvider,
      Provider<Context> contextProvider, Provider<CookieDataSource> cookieDataSourceProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<LighthouseClientIdManager> lighthouseClientIdManagerProvider,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    return new LighthouseApiRepositoryImpl_Factory(apiClientProvider, contextProvider, cookieDataSourceProvider, accountServiceProvider, lighthouseClientIdManagerProvider, generalUtilitiesProvider);
  }

  /**
   * Builds a repository straight from ready objects, bypassing the providers, for example when all
   * six dependencies are already at hand.
   */
  public static LighthouseApiRepositoryImpl newInstance(ApiClient apiClient, Context context,
      CookieDataSource cookieDataSource, AccountService accountService,
      LighthouseClientIdManager lighthouseClientIdManager, GeneralUtilities generalUtilities) {
    return new LighthouseApiRepositoryImpl(apiClient, context, cookieDataSource, accountService, lighthouseClientIdManager, generalUtilities);
  }
}
