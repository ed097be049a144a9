/*
 * Creates RefreshAirshipViewModel for Hilt's view-model lookup. Its one PushApiRepository comes
 * from the stored provider each time get runs, so every call yields a new view model. create only
 * wraps the provider and resolves nothing yet.
 */
package de.brareza.app.push.ui.view;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.push.data.repositories.PushApiRepository;

public final class RefreshAirshipViewModel_Factory implements Factory<RefreshAirshipViewModel> {
  private final Provider<PushApiRepository> pushApiRepositoryProvider;

  public RefreshAirshipViewModel_Factory(Provider<PushApiRepository> pushApiRepositoryProvider) {
    this.pushApiRepositoryProvider = pushApiRepositoryProvider;
  }

  @Override
  public RefreshAirshipViewModel get() {
    return newInstance(pushApiRepositoryProvider.get());
  }

  public static RefreshAirshipViewModel_Factory create(
      Provider<PushApiRepository> pushApiRepositoryProvider) {
    return new RefreshAirshipViewModel_Factory(pushApiRepositoryProvider);
  }

  /**
   * Direct construction from an already resolved repository, shared by get and by outside callers.
   */
  public static RefreshAirshipViewModel newInstance(PushApiRepository pushApiRepository) {
    return new RefreshAirshipViewModel(pushApiRepository);
  }
}
