/*
 * Supplies a GeneralSharedPreferences to the Dagger graph. It takes a Context from its provider
 * and passes it to RepositoryModule.provideGeneralSharedPreferences. Nothing is cached here, so
 * each get() call repeats both steps. Whether callers share one instance depends on how the graph
 * scopes this factory.
 */
package de.brareza.app.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralSharedPreferences;

public final class RepositoryModule_ProvideGeneralSharedPreferencesFactory implements Factory<GeneralSharedPreferences> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideGeneralSharedPreferencesFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralSharedPreferences get() {
    // The Context is requested here, at call time, and not when the factory is constructed.
    return provideGeneralSharedPreferences(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideGeneralSharedPreferencesFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideGeneralSharedPreferencesFactory(module, contextProvider);
  }

  public static GeneralSharedPreferences provideGeneralSharedPreferences(RepositoryModule instance,
      Context context) {
    // Throws instead of handing on null if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralSharedPreferences(context));
  }
}
