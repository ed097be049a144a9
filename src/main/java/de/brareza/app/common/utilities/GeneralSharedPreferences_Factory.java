/*
 * Builds GeneralSharedPreferences from an Android Context. get fetches the Context from the stored
 * provider on each call and hands it to newInstance, which constructs a new object.
 */
package de.brareza.app.common.utilities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeneralSharedPreferences_Factory implements Factory<GeneralSharedPreferences> {
  private final Provider<Context> contextProvider;

  public GeneralSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralSharedPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static GeneralSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new GeneralSharedPreferences_Factory(contextProvider);
  }

  /**
   * Can be called directly when a Context is already at hand, bypassing providers.
   */
  public static GeneralSharedPreferences newInstance(Context context) {
    return new GeneralSharedPreferences(context);
  }
}
