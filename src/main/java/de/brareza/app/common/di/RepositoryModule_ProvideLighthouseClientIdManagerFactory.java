/*
 * Produces a LighthouseClientIdManager for the Dagger graph from an AccountService. get() pulls
 * the service from its provider and passes it to
 * RepositoryModule.provideLighthouseClientIdManager. The static provide method can also be called
 * directly with a module and a service, skipping the provider. This class caches nothing.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.AccountService;
import de.brareza.app.common.utilities.LighthouseClientIdManager;

public final class RepositoryModule_ProvideLighthouseClientIdManagerFactory implements Factory<LighthouseClientIdManager> {
  private final RepositoryModule module;

  private final Provider<AccountService> accountServiceProvider;

  public RepositoryModule_ProvideLighthouseClientIdManagerFactory(RepositoryModule module,
      Provider<AccountService> accountServiceProvider) {
    this.module = module;
    this.accountServiceProvider = accountServiceProvider;
  }

  @Override
  public LighthouseClientIdManager get() {
    // The AccountService is resolved only when a manager is requested, not at construction.
    return provideLighthouseClientIdManager(module, accountServiceProvider.get());
  }

  public static RepositoryModule_ProvideLighthouseClientIdManagerFactory create(
      RepositoryModule module, Provider<AccountService> accountServiceProvider) {
    return new RepositoryModule_ProvideLighthouseClientIdManagerFactory(module, accountServiceProvider);
  }

  public static LighthouseClientIdManager provideLighthouseClientIdManager(RepositoryModule instance,
      AccountService accountService) {
    // Throws if the module method returns null, so callers never receive a null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideLighthouseClientIdManager(accountService));
  }
}
