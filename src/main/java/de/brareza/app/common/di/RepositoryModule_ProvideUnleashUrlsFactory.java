/*
 * Supplies UnleashUrls to the dependency graph: each get() resolves a Context from the stored
 * provider and passes it to RepositoryModule.provideUnleashUrls. The static provideUnleashUrls
 * helper takes a Context directly. Both routes go through Preconditions.checkNotNullFromProvides,
 * so a null from the module method raises an exception instead of being injected.
 */
package de.brareza.app.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.UnleashUrls;

public final class RepositoryModule_ProvideUnleashUrlsFactory implements Factory<UnleashUrls> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideUnleashUrlsFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UnleashUrls get() {
    return provideUnleashUrls(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideUnleashUrlsFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideUnleashUrlsFactory(module, contextProvider);
  }

  public static UnleashUrls provideUnleashUrls(RepositoryModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUnleashUrls(context));
  }
}
