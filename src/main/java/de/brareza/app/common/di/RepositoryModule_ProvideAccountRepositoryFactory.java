/*
 * Exposes an AccountRepositoryImpl under the AccountRepository type by passing an instance from
 * its Provider through RepositoryModule.provideAccountRepository. get() resolves the
 * implementation first, then lets the module method return it as the interface, and the outcome is
 * null-checked before it is returned.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.tabbar.data.repositories.AccountRepository;
import de.brareza.app.tabbar.data.repositories.AccountRepositoryImpl;

public final class RepositoryModule_ProvideAccountRepositoryFactory implements Factory<AccountRepository> {
  private final RepositoryModule module;

  /**
   * Yields the concrete implementation, the same type the AccountRepositoryAPI factory in this
   * package produces.
   */
  private final Provider<AccountRepositoryImpl> accountRepositoryImplProvider;

  public RepositoryModule_ProvideAccountRepositoryFactory(RepositoryModule module,
      Provider<AccountRepositoryImpl> accountRepositoryImplProvider) {
    this.module = module;
    this.accountRepositoryImplProvider = accountRepositoryImplProvider;
  }

  @Override
  public AccountRepository get() {
    // The provider is queried on each call; whether it returns the same object each time depends
    // on how that provider is set up.
    return provideAccountRepository(module, accountRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideAccountRepositoryFactory create(RepositoryModule module,
      Provider<AccountRepositoryImpl> accountRepositoryImplProvider) {
    return new RepositoryModule_ProvideAccountRepositoryFactory(module, accountRepositoryImplProvider);
  }

  public static AccountRepository provideAccountRepository(RepositoryModule instance,
      AccountRepositoryImpl accountRepositoryImpl) {
    // A null from the module method makes checkNotNullFromProvides throw instead of returning.
    return Preconditions.checkNotNullFromProvides(instance.provideAccountRepository(accountRepositoryImpl));
  }
}
