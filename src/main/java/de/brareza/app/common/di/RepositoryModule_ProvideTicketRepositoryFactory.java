/*
 * Binds the TicketRepository interface by passing a TicketRepositoryImpl from its provider to
 * RepositoryModule.provideTicketRepository and returning the result. That Impl is what the
 * TicketRepositoryAPI factory in this package produces. The implementation is fetched on each
 * get() call, and no result is cached here.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.tabbar.data.repositories.TicketRepository;
import de.brareza.app.tabbar.data.repositories.TicketRepositoryImpl;

public final class RepositoryModule_ProvideTicketRepositoryFactory implements Factory<TicketRepository> {
  private final RepositoryModule module;

  private final Provider<TicketRepositoryImpl> ticketRepositoryImplProvider;

  public RepositoryModule_ProvideTicketRepositoryFactory(RepositoryModule module,
      Provider<TicketRepositoryImpl> ticketRepositoryImplProvider) {
    this.module = module;
    this.ticketRepositoryImplProvider = ticketRepositoryImplProvider;
  }

  @Override
  public TicketRepository get() {
    // The implementation is resolved at call time. Callers receive only the interface type.
    return provideTicketRepository(module, ticketRepositoryImplProvider.get());
  }

  public static RepositoryModule_ProvideTicketRepositoryFactory create(RepositoryModule module,
      Provider<TicketRepositoryImpl> ticketRepositoryImplProvider) {
    return new RepositoryModule_ProvideTicketRepositoryFactory(module, ticketRepositoryImplProvider);
  }

  public static TicketRepository provideTicketRepository(RepositoryModule instance,
      TicketRepositoryImpl ticketRepositoryImpl) {
    // Rejects a null module result with an exception.
    return Preconditions.checkNotNullFromProvides(instance.provideTicketRepository(ticketRepositoryImpl));
  }
}
