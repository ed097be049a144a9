/*
 * Supplies OkHttpClientProvider objects. Its only dependency, GeneralUtilities, is resolved from
 * the stored provider on each get() and passed to newInstance, which calls the constructor.
 */
package de.brareza.app.common.data.network;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.GeneralUtilities;

public final class OkHttpClientProvider_Factory implements Factory<OkHttpClientProvider> {
  private final Provider<GeneralUtilities> generalUtilitiesProvider;

  public OkHttpClientProvider_Factory(Provider<GeneralUtilities> generalUtilitiesProvider) {
    this.generalUtilitiesProvider = generalUtilitiesProvider;
  }

  @Override
  public OkHttpClientProvider get() {
    return newInstance(generalUtilitiesProvider.get());
  }

  public static OkHttpClientProvider_Factory create(
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    return new OkHttpClientProvider_Factory(generalUtilitiesProvider);
  }

  /**
   * Takes the utilities object directly, so an OkHttpClientProvider can be built without going
   * through a Provider.
   */
  public static OkHttpClientProvider newInstance(GeneralUtilities generalUtilities) {
    return new OkHttpClientProvider(generalUtilities);
  }
}
