/*
 * Exposes a CookieDataSourceImpl as CookieDataSource through
 * RepositoryModule.provideCookieDataSourceImpl. get() takes the implementation from its Provider
 * on each call and hands it with the module to the static helper, which runs the module method and
 * rejects a null result. CookieDataSourceImpl objects are built by their own factory from
 * GeneralUtilities and a Context.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.data.webview.CookieDataSource;
import de.brareza.app.common.data.webview.CookieDataSourceImpl;

public final class RepositoryModule_ProvideCookieDataSourceImplFactory implements Factory<CookieDataSource> {
  private final RepositoryModule module;

  /**
   * Yields the concrete implementation that the module method converts to the interface.
   */
  private final Provider<CookieDataSourceImpl> cookieDataSourceImplProvider;

  public RepositoryModule_ProvideCookieDataSourceImplFactory(RepositoryModule module,
      Provider<CookieDataSourceImpl> cookieDataSourceImplProvider) {
    this.module = module;
    this.cookieDataSourceImplProvider = cookieDataSourceImplProvider;
  }

  @Override
  public CookieDataSource get() {
    // The provider is resolved anew on each call.
    return provideCookieDataSourceImpl(module, cookieDataSourceImplProvider.get());
  }

  public static RepositoryModule_ProvideCookieDataSourceImplFactory create(
      RepositoryModule module,
      Provider<CookieDataSourceImpl> cookieDataSourceImplProvider) {
    return new RepositoryModule_ProvideCookieDataSourceImplFactory(module, cookieDataSourceImplProvider);
  }

  public static CookieDataSource provideCookieDataSourceImpl(RepositoryModule instance,
      CookieDataSourceImpl cookieDataSourceImpl) {
    // Despite its name, this method returns the CookieDataSource interface type; a null result
    // throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCookieDataSourceImpl(cookieDataSourceImpl));
  }
}
