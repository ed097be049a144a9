/*
 * Builds GeneralUtilities from an Android Context. get fetches the Context from the stored
 * provider on each call and hands it to newInstance, so every call returns a new object.
 */
package de.brareza.app.common.utilities;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GeneralUtilities_Factory implements Factory<GeneralUtilities> {
  private final Provider<Context> contextProvider;

  public GeneralUtilities_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GeneralUtilities get() {
    return newInstance(contextProvider.get());
  }

  public static GeneralUtilities_Factory create(Provider<Context> contextProvider) {
    return new GeneralUtilities_Factory(contextProvider);
  }

  /**
   * Usable directly with a ready Context.
   */
  public static GeneralUtilities newInstance(Context context) {
    return new GeneralUtilities(context);
  }
}
