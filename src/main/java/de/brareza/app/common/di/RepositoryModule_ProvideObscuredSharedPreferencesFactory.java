/*
 * Supplies an ObscuredSharedPreferences built by RepositoryModule.provideObscuredSharedPreferences
 * from a Context. The Context comes from the stored provider each time get() runs. This class
 * keeps no instance, so each call asks the module anew unless the graph scopes the binding.
 */
package de.brareza.app.common.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.ObscuredSharedPreferences;

public final class RepositoryModule_ProvideObscuredSharedPreferencesFactory implements Factory<ObscuredSharedPreferences> {
  private final RepositoryModule module;

  private final Provider<Context> contextProvider;

  public RepositoryModule_ProvideObscuredSharedPreferencesFactory(RepositoryModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ObscuredSharedPreferences get() {
    // The Context is obtained lazily here rather than in the constructor.
    return provideObscuredSharedPreferences(module, contextProvider.get());
  }

  public static RepositoryModule_ProvideObscuredSharedPreferencesFactory create(
      RepositoryModule module, Provider<Context> contextProvider) {
    return new RepositoryModule_ProvideObscuredSharedPreferencesFactory(module, contextProvider);
  }

  public static ObscuredSharedPreferences provideObscuredSharedPreferences(RepositoryModule instance,
      Context context) {
    // A null return from the module is turned into an exception at this point.
    return Preconditions.checkNotNullFromProvides(instance.provideObscuredSharedPreferences(context));
  }
}
