/*
 * Dagger factory that builds a new PagesUrls from the Context its provider supplies, either
 * through get() or directly through the static newInstance.
 */
package de.brareza.app.tabbar.utilities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PagesUrls_Factory implements Factory<PagesUrls> {
  private final Provider<Context> contextProvider;

  public PagesUrls_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PagesUrls get() {
    // No instance is kept here, so every get() call constructs a separate PagesUrls.
    return newInstance(contextProvider.get());
  }

  public static PagesUrls_Factory create(Provider<Context> contextProvider) {
    return new PagesUrls_Factory(contextProvider);
  }

  public static PagesUrls newInstance(Context context) {
    return new PagesUrls(context);
  }
}
