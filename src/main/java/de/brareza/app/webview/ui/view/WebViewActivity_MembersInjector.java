/*
 * Fills the accountService and webViewJavascriptInterface fields of an existing WebViewActivity.
 * injectMembers pulls one value from each stored provider and hands it to the matching static
 * method, which writes the field directly. Those static methods can also be called on their own
 * with values already at hand.
 */
package de.brareza.app.webview.ui.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AccountService;

public final class WebViewActivity_MembersInjector implements MembersInjector<WebViewActivity> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<WebViewJavascriptInterface> webViewJavascriptInterfaceProvider;

  public WebViewActivity_MembersInjector(Provider<AccountService> accountServiceProvider,
      Provider<WebViewJavascriptInterface> webViewJavascriptInterfaceProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.webViewJavascriptInterfaceProvider = webViewJavascriptInterfaceProvider;
  }

  public static MembersInjector<WebViewActivity> create(
      Provider<AccountService> accountServiceProvider,
      Provider<WebViewJavascriptInterface> webViewJavascriptInterfaceProvider) {
    return new WebViewActivity_MembersInjector(accountServiceProvider, webViewJavascriptInterfaceProvider);
  }

  @Override
  public void injectMembers(WebViewActivity instance) {
    // The account service is assigned before the JavaScript interface. Both fields are written
    // directly rather than through setters, so the activity must declare them as non-private for
    // code in this package to reach them.
    injectAccountService(instance, accountServiceProvider.get());
    injectWebViewJavascriptInterface(instance, webViewJavascriptInterfaceProvider.get());
  }

  public static void injectAccountService(WebViewActivity instance, AccountService accountService) {
    instance.accountService = accountService;
  }

  public static void injectWebViewJavascriptInterface(WebViewActivity instance,
      WebViewJavascriptInterface webViewJavascriptInterface) {
    instance.webViewJavascriptInterface = webViewJavascriptInterface;
  }
}
