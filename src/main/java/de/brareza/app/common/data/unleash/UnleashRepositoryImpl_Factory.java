/*
 * Builds UnleashRepositoryImpl objects for Dagger from a Context that a Provider supplies. get()
 * asks the provider for a Context on each call and hands it to newInstance, which calls the
 * constructor, so every get() constructs a new repository.
 */
package de.brareza.app.common.data.unleash;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UnleashRepositoryImpl_Factory implements Factory<UnleashRepositoryImpl> {
  private final Provider<Context> contextProvider;

  public UnleashRepositoryImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UnleashRepositoryImpl get() {
    // No caching happens here, so two get() calls return two distinct objects.
    return newInstance(contextProvider.get());
  }

  public static UnleashRepositoryImpl_Factory create(Provider<Context> contextProvider) {
    return new UnleashRepositoryImpl_Factory(contextProvider);
  }

  public static UnleashRepositoryImpl newInstance(Context context) {
    return new UnleashRepositoryImpl(context);
  }
}
