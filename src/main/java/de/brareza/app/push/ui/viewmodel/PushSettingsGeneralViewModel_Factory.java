/*
 * Creates PushSettingsGeneralViewModel from a Context drawn from the stored provider on every get,
 * so each call returns a new view model. newInstance lets callers that already hold a Context skip
 * the provider.
 */
package de.brareza.app.push.ui.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PushSettingsGeneralViewModel_Factory implements Factory<PushSettingsGeneralViewModel> {
  private final Provider<Context> contextProvider;

  public PushSettingsGeneralViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PushSettingsGeneralViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static PushSettingsGeneralViewModel_Factory create(Provider<Context> contextProvider) {
    // Only wraps the provider; no Context is requested until get runs.
    return new PushSettingsGeneralViewModel_Factory(contextProvider);
  }

  public static PushSettingsGeneralViewModel newInstance(Context context) {
    return new PushSettingsGeneralViewModel(context);
  }
}
