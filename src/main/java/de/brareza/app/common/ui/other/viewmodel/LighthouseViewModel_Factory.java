/*
 * Builds a LighthouseViewModel from a LighthouseApiRepository. The constructor and create only
 * store the provider. get asks that provider for a repository on every call and passes it to
 * newInstance, so each get yields a new view model. newInstance lets a caller skip providers and
 * pass a repository directly.
 */
package de.brareza.app.common.ui.other.viewmodel;

import dagger.internal.Factory;
import dagger.internal.Provider;

import de.brareza.app.common.data.network.LighthouseApiRepository;

public final class LighthouseViewModel_Factory implements Factory<LighthouseViewModel> {
  private final Provider<LighthouseApiRepository> lighthouseApiRepositoryProvider;

  public LighthouseViewModel_Factory(
      Provider<LighthouseApiRepository> lighthouseApiRepositoryProvider) {
    this.lighthouseApiRepositoryProvider = lighthouseApiRepositoryProvider;
  }

  @Override
  public LighthouseViewModel get() {
    return newInstance(lighthouseApiRepositoryProvider.get());
  }

  public static LighthouseViewModel_Factory create(
      Provider<LighthouseApiRepository> lighthouseApiRepositoryProvider) {
    return new LighthouseViewModel_Factory(lighthouseApiRepositoryProvider);
  }

  public static LighthouseViewModel newInstance(LighthouseApiRepository lighthouseApiRepository) {
    return new LighthouseViewModel(lighthouseApiRepository);
  }
}
