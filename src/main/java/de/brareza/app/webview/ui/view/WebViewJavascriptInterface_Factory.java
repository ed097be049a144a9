/*
 * Dagger factory that assembles a WebViewJavascriptInterface from four dependencies: a Context,
 * PushTracking, PushApiRepository and AccountService. Each one is held as a provider. get()
 * resolves all four and forwards them to newInstance, which passes them to the constructor in the
 * same order. create and the constructor only store the providers, so nothing is resolved until
 * get() runs.
 */
package de.brareza.app.webview.ui.view;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.domain.tracking.PushTracking;
import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.push.data.repositories.PushApiRepository;

public final class WebViewJavascriptInterface_Factory implements Factory<WebViewJavascriptInterface> {
  /**
   * Supplies the Context, which is the first constructor argument.
   */
  private final Provider<Context> contextProvider;

  private final Provider<PushTracking> pushTrackingProvider;

  private final Provider<PushApiRepository> pushApiRepositoryProvider;

  private final Provider<AccountService> accountServiceProvider;

  public WebViewJavascriptInterface_Factory(Provider<Context> contextProvider,
      Provider<PushTracking> pushTrackingProvider,
      Provider<PushApiRepository> pushApiRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    this.contextProvider = contextProvider;
    this.pushTrackingProvider = pushTrackingProvider;
    this.pushApiRepositoryProvider = pushApiRepositoryProvider;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public WebViewJavascriptInterface get() {
    // The providers are queried left to right on every call, so each get() builds a new interface
    // object from whatever the providers return at that moment.
    return newInstance(contextProvider.get(), pushTrackingProvider.get(), pushApiRepositoryProvider.get(), accountServiceProvider.get());
  }

  public static WebViewJavascriptInterface_Factory create(Provider<Context> contextProvider,
      Provider<PushTracking> pushTrackingProvider,
      Provider<PushApiRepository> pushApiRepositoryProvider,
      Provider<AccountService> accountServiceProvider) {
    return new WebViewJavascriptInterface_Factory(contextProvider, pushTrackingProvider, pushApiRepositoryProvider, accountServiceProvider);
  }

  public static WebViewJavascriptInterface newInstance(Context context, PushTracking pushTracking,
      PushApiRepository pushApiRepository, AccountService accountService) {
    return new WebViewJavascriptInterface(context, pushTracking, pushApiRepository, accountService);
  }
}
