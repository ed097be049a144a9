/*
 * Builds ObscuredSharedPreferences from an Android Context. get fetches the Context from the
 * stored provider on each call and hands it to newInstance, which constructs a new object.
 */
package de.brareza.app.common.utilities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ObscuredSharedPreferences_Factory implements Factory<ObscuredSharedPreferences> {
  private final Provider<Context> contextProvider;

  public ObscuredSharedPreferences_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ObscuredSharedPreferences get() {
    return newInstance(contextProvider.get());
  }

  public static ObscuredSharedPreferences_Factory create(Provider<Context> contextProvider) {
    return new ObscuredSharedPreferences_Factory(contextProvider);
  }

  /**
   * Can be called directly when a Context is already at hand, bypassing providers.
   */
  public static ObscuredSharedPreferences newInstance(Context context) {
    return new ObscuredSharedPreferences(context);
  }
}
