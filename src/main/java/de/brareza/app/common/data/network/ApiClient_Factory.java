/*
 * Supplies ApiClient objects wired with an Android Context, device checks, build information, the
 * account service and general utilities. The factory keeps one provider per dependency. get()
 * resolves all five at call time and passes them to newInstance, which is where the constructor is
 * called. create() and the public constructor are equivalent ways to build the factory.
 */
package de.brareza.app.common.data.network;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.BuildInformation;
import de.brareza.app.common.utilities.DeviceChecking;
import de.brareza.app.common.utilities.GeneralUtilities;

public final class ApiClient_Factory implements Factory<ApiClient> {
  private final Provider<Context> contextProvider;

  private final Provider<DeviceChecking> deviceCheckerProvider;

  private final Provider<BuildInformation> buildInformationProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<GeneralUtilities> generalUtilitiesProvider;

  public ApiClient_Factory(Provider<Context> contextProvider,
      Provider<DeviceChecking> deviceCheckerProvider,
      Provider<BuildInformation> buildInformationProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    this.contextProvider = contextProvider;
    this.deviceCheckerProvider = deviceCheckerProvider;
    this.buildInformationProvider = buildInformationProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.generalUtilitiesProvider = generalUtilitiesProvider;
  }

  @Override
  public ApiClient get() {
    // All five providers are asked on every get(), and a new ApiClient results each time. Argument
    // order must match the ApiClient constructor: context, device checker, build information,
    // account service, utilities.
    return newInstance(contextProvider.get(), deviceCheckerProvider.get(), buildInformationProvider.get(), accountServiceProvider.get(), generalUtilitiesProvider.get());
  }

  public static ApiClient_Factory create(Provider<Context> contextProvider,
      Provider<DeviceChecking> deviceCheckerProvider,
      Provider<BuildInformation> buildInformationProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    return new ApiClient_Factory(contextProvider, deviceCheckerProvider, buildInformationProvider, accountServiceProvider, generalUtilitiesProvider);
  }

  /**
   * Usable without the dependency graph, for example to build an ApiClient directly from objects
   * already in hand.
   */
  public static ApiClient newInstance(Context context, DeviceChecking deviceChecker,
      BuildInformation buildInformation, AccountService accountService,
      GeneralUtilities generalUtilities) {
    return new ApiClient(context, deviceChecker, buildInformation, accountService, generalUtilities);
  }
}
