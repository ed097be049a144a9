/*
 * Builds BarsViewModel instances from an AccountService, a GeneralSharedPreferences and a Context.
 * The constructor just stores the providers. get() resolves all three and forwards them to
 * newInstance, which runs the view-model constructor with the arguments in that order. create() is
 * the static entry point that wraps the providers.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.GeneralSharedPreferences;

public final class BarsViewModel_Factory implements Factory<BarsViewModel> {
  private final Provider<AccountService> accountServiceProvider;

  private final Provider<GeneralSharedPreferences> generalSharedPreferencesProvider;

  /**
   * The Context is forwarded as supplied, and its kind is fixed by the binding behind this
   * provider.
   */
  private final Provider<Context> contextProvider;

  public BarsViewModel_Factory(Provider<AccountService> accountServiceProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<Context> contextProvider) {
    this.accountServiceProvider = accountServiceProvider;
    this.generalSharedPreferencesProvider = generalSharedPreferencesProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BarsViewModel get() {
    // Each call requests the dependencies again and returns a new BarsViewModel, because this
    // factory keeps no instance.
    return newInstance(accountServiceProvider.get(), generalSharedPreferencesProvider.get(), contextProvider.get());
  }

  public static BarsViewModel_Factory create(Provider<AccountService> accountServiceProvider,
      Provider<GeneralSharedPreferences> generalSharedPreferencesProvider,
      Provider<Context> contextProvider) {
    return new BarsViewModel_Factory(accountServiceProvider, generalSharedPreferencesProvider, contextProvider);
  }

  public static BarsViewModel newInstance(AccountService accountService,
      GeneralSharedPreferences generalSharedPreferences, Context context) {
    return new BarsViewModel(accountService, generalSharedPreferences, context);
  }
}
