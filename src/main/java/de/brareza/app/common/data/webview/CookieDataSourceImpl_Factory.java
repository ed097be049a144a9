/*
 * Builds CookieDataSourceImpl objects for Dagger from a GeneralUtilities and a Context, each taken
 * from its own Provider. The factory holds only the two providers, set once in the constructor.
 * get() resolves both on every call and passes them to newInstance, which calls the constructor
 * directly, so each get() yields a new object.
 */
package de.brareza.app.common.data.webview;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralUtilities;

public final class CookieDataSourceImpl_Factory implements Factory<CookieDataSourceImpl> {
  private final Provider<GeneralUtilities> utilitiesProvider;

  private final Provider<Context> contextProvider;

  public CookieDataSourceImpl_Factory(Provider<GeneralUtilities> utilitiesProvider,
      Provider<Context> contextProvider) {
    this.utilitiesProvider = utilitiesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public CookieDataSourceImpl get() {
    // Java evaluates arguments left to right, so the utilities provider is queried before the
    // context provider, matching newInstance's parameter order.
    return newInstance(utilitiesProvider.get(), contextProvider.get());
  }

  public static CookieDataSourceImpl_Factory create(Provider<GeneralUtilities> utilitiesProvider,
      Provider<Context> contextProvider) {
    return new CookieDataSourceImpl_Factory(utilitiesProvider, contextProvider);
  }

  public static CookieDataSourceImpl newInstance(GeneralUtilities utilities, Context context) {
    return new CookieDataSourceImpl(utilities, context);
  }
}
