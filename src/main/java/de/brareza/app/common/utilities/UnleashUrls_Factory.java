/*
 * Builds UnleashUrls from an Android Context. get fetches the Context from the stored provider on
 * each call and passes it to newInstance, so every call returns a new object.
 */
package de.brareza.app.common.utilities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnleashUrls_Factory implements Factory<UnleashUrls> {
  private final Provider<Context> contextProvider;

  public UnleashUrls_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UnleashUrls get() {
    return newInstance(contextProvider.get());
  }

  public static UnleashUrls_Factory create(Provider<Context> contextProvider) {
    return new UnleashUrls_Factory(contextProvider);
  }

  /**
   * Usable directly with a ready Context.
   */
  public static UnleashUrls newInstance(Context context) {
    return new UnleashUrls(context);
  }
}
