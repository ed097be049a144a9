/*
 * Binds the LotteryProductRepository interface to whatever
 * RepositoryModule.provideLotteryProductRepositoryImpl returns for a LotteryProductRepositoryImpl.
 * That implementation is taken from the stored provider on each get() call. create() and the
 * constructor do no work beyond keeping the module and the provider. Because the result is never
 * stored here, any reuse of one repository instance depends on the scoping of the providers around
 * this factory.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.tabbar.data.repositories.LotteryProductRepository;
import de.brareza.app.tabbar.data.repositories.LotteryProductRepositoryImpl;

public final class RepositoryModule_ProvideLotteryProductRepositoryImplFactory implements Factory<LotteryProductRepository> {
  private final RepositoryModule module;

  /**
   * Holds the concrete implementation's provider. It is queried once per get().
   */
  private final Provider<LotteryProductRepositoryImpl> lotteryProductRepositoryImplProvider;

  public RepositoryModule_ProvideLotteryProductRepositoryImplFactory(RepositoryModule module,
      Provider<LotteryProductRepositoryImpl> lotteryProductRepositoryImplProvider) {
    this.module = module;
    this.lotteryProductRepositoryImplProvider = lotteryProductRepositoryImplProvider;
  }

  @Override
  public LotteryProductRepository get() {
    return provideLotteryProductRepositoryImpl(module, lotteryProductRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideLotteryProductRepositoryImplFactory create(
      RepositoryModule module,
      Provider<LotteryProductRepositoryImpl> lotteryProductRepositoryImplProvider) {
    return new RepositoryModule_ProvideLotteryProductRepositoryImplFactory(module, lotteryProductRepositoryImplProvider);
  }

  public static LotteryProductRepository provideLotteryProductRepositoryImpl(RepositoryModule instance,
      LotteryProductRepositoryImpl lotteryProductRepositoryImpl) {
    // Guards against a null module result by throwing instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideLotteryProductRepositoryImpl(lotteryProductRepositoryImpl));
  }
}
