/*
 * Creates GeoBlockingViewModel instances that depend on a CheckerApiRepository. Each get() takes
 * the repository from the stored provider at that moment and passes it to the static newInstance,
 * which calls the constructor. newInstance can also be used directly by code that already holds a
 * repository.
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.CheckerApiRepository;

public final class GeoBlockingViewModel_Factory implements Factory<GeoBlockingViewModel> {
  private final Provider<CheckerApiRepository> checkerApiRepositoryProvider;

  public GeoBlockingViewModel_Factory(Provider<CheckerApiRepository> checkerApiRepositoryProvider) {
    this.checkerApiRepositoryProvider = checkerApiRepositoryProvider;
  }

  @Override
  public GeoBlockingViewModel get() {
    return newInstance(checkerApiRepositoryProvider.get());
  }

  public static GeoBlockingViewModel_Factory create(
      Provider<CheckerApiRepository> checkerApiRepositoryProvider) {
    return new GeoBlockingViewModel_Factory(checkerApiRepositoryProvider);
  }

  public static GeoBlockingViewModel newInstance(CheckerApiRepository checkerApiRepository) {
    return new GeoBlockingViewModel(checkerApiRepository);
  }
}
