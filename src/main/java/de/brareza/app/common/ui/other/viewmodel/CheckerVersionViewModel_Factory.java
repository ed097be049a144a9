/*
 * Creates CheckerVersionViewModel instances that depend on a CheckerApiRepository. get() takes a
 * repository from the stored provider on every call and passes it to the static newInstance, which
 * just calls the constructor. The static create() and newInstance let the graph or a caller build
 * the factory or the view model without other setup.
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.CheckerApiRepository;

public final class CheckerVersionViewModel_Factory implements Factory<CheckerVersionViewModel> {
  private final Provider<CheckerApiRepository> checkerApiRepositoryProvider;

  public CheckerVersionViewModel_Factory(
      Provider<CheckerApiRepository> checkerApiRepositoryProvider) {
    this.checkerApiRepositoryProvider = checkerApiRepositoryProvider;
  }

  @Override
  public CheckerVersionViewModel get() {
    return newInstance(checkerApiRepositoryProvider.get());
  }

  public static CheckerVersionViewModel_Factory create(
      Provider<CheckerApiRepository> checkerApiRepositoryProvider) {
    return new CheckerVersionViewModel_Factory(checkerApiRepositoryProvider);
  }

  public static CheckerVersionViewModel newInstance(CheckerApiRepository checkerApiRepository) {
    return new CheckerVersionViewModel(checkerApiRepository);
  }
}
