/*
 * Supplies AchievementChallengeRepositoryImpl instances from the same three dependencies the other
 * repository factories use: an ApiService, an AccountService and an ApiRepository. The constructor
 * only stores the providers. get() resolves all three and forwards them to newInstance, and
 * create() is the static entry point that builds the factory from the providers.
 */
package de.brareza.app.tabbar.data.repositories;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.ApiRepository;
import de.brareza.app.common.data.network.ApiService;
import de.brareza.app.common.utilities.AccountService;

public final class AchievementChallengeRepositoryImpl_Factory implements Factory<AchievementChallengeRepositoryImpl> {
  private final Provider<ApiService> servicesProvider;

  private final Provider<AccountService> accountServiceProvider;

  private final Provider<ApiRepository> apiRepositoryProvider;

  public AchievementChallengeRepositoryImpl_Factory(Provider<ApiService> servicesProvider,
      Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    this.servicesProvider = servicesProvider;
    this.accountServiceProvider = accountServiceProvider;
    this.apiRepositoryProvider = apiRepositoryProvider;
  }

  @Override
  public AchievementChallengeRepositoryImpl get() {
    // No instance is kept between calls, so every get() builds a new repository from whatever the
    // providers return at that moment, in constructor order.
    return newInstance(servicesProvider.get(), accountServiceProvider.get(), apiRepositoryProvider.get());
  }

  public static AchievementChallengeRepositoryImpl_Factory create(
      Provider<ApiService> servicesProvider, Provider<AccountService> accountServiceProvider,
      Provider<ApiRepository> apiRepositoryProvider) {
    return new AchievementChallengeRepositoryImpl_Factory(servicesProvider, accountServiceProvider, apiRepositoryProvider);
  }

  public static AchievementChallengeRepositoryImpl newInstance(ApiService services,
      AccountService accountService, ApiRepository apiRepository) {
    return new AchievementChallengeRepositoryImpl(services, accountService, apiRepository);
  }
}
