/*
 * Builds WebViewViewModel instances from a PushApiRepository provider. get() resolves the
 * repository and delegates to newInstance, while create only wraps the provider for later use.
 */
package de.brareza.app.webview.ui.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.push.data.repositories.PushApiRepository;

public final class WebViewViewModel_Factory implements Factory<WebViewViewModel> {
  private final Provider<PushApiRepository> pushApiRepositoryProvider;

  public WebViewViewModel_Factory(Provider<PushApiRepository> pushApiRepositoryProvider) {
    this.pushApiRepositoryProvider = pushApiRepositoryProvider;
  }

  @Override
  public WebViewViewModel get() {
    // A new view model is built on each call, and the repository is fetched again each time.
    return newInstance(pushApiRepositoryProvider.get());
  }

  public static WebViewViewModel_Factory create(
      Provider<PushApiRepository> pushApiRepositoryProvider) {
    return new WebViewViewModel_Factory(pushApiRepositoryProvider);
  }

  public static WebViewViewModel newInstance(PushApiRepository pushApiRepository) {
    return new WebViewViewModel(pushApiRepository);
  }
}
