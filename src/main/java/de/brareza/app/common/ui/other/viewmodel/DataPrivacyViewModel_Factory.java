/*
 * Creates DataPrivacyViewModel instances from a Context. get() resolves the Context through the
 * stored provider on each call and forwards it to the static newInstance, which calls the
 * constructor. Callers holding a Context can use newInstance directly.
 */
package de.brareza.app.common.ui.other.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DataPrivacyViewModel_Factory implements Factory<DataPrivacyViewModel> {
  private final Provider<Context> contextProvider;

  public DataPrivacyViewModel_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataPrivacyViewModel get() {
    return newInstance(contextProvider.get());
  }

  public static DataPrivacyViewModel_Factory create(Provider<Context> contextProvider) {
    return new DataPrivacyViewModel_Factory(contextProvider);
  }

  public static DataPrivacyViewModel newInstance(Context context) {
    return new DataPrivacyViewModel(context);
  }
}
