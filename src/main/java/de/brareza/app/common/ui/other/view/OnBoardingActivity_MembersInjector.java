/*
 * Fills the adjustManager field of an existing OnBoardingActivity. injectMembers asks the provider
 * for an AdjustManager on each call and hands it to the static injectAdjustManager, which can also
 * be called directly.
 */
package de.brareza.app.common.ui.other.view;

import dagger.MembersInjector;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AdjustManager;

public final class OnBoardingActivity_MembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<AdjustManager> adjustManagerProvider;

  public OnBoardingActivity_MembersInjector(Provider<AdjustManager> adjustManagerProvider) {
    this.adjustManagerProvider = adjustManagerProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<AdjustManager> adjustManagerProvider) {
    return new OnBoardingActivity_MembersInjector(adjustManagerProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    injectAdjustManager(instance, adjustManagerProvider.get());
  }

  public static void injectAdjustManager(OnBoardingActivity instance, AdjustManager adjustManager) {
    // Assigns the field directly, so adjustManager needs package or wider access and is unset
    // before injection.
    instance.adjustManager = adjustManager;
  }
}
