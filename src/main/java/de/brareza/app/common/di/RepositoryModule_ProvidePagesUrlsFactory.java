/*
 * Supplies a PagesUrls for the Dagger graph. get() fetches a Context from its provider and passes
 * it to RepositoryModule.providePagesUrls. No result is cached, so each call repeats that step.
 */
package de.brareza.app.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.tabbar.utilities.PagesUrls;

public final class RepositoryModule_ProvidePagesUrlsFactory implements Factory<PagesUrls> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvidePagesUrlsFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PagesUrls get() {
    // The Context is looked up per call, never stored in a field.
    return providePagesUrls(module, contextProvider.get());
  }

  public static RepositoryModule_ProvidePagesUrlsFactory create(RepositoryModule module,
      Provider<Context> contextProvider) {
    return new RepositoryModule_ProvidePagesUrlsFactory(module, contextProvider);
  }

  public static PagesUrls providePagesUrls(RepositoryModule instance, Context context) {
    // Throws when the module yields null rather than passing null on.
    return Preconditions.checkNotNullFromProvides(instance.providePagesUrls(context));
  }
}
