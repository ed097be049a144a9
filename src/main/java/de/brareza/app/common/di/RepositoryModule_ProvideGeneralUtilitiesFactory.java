/*
 * Supplies a BuildInformation to the Dagger graph. A GeneralUtilities taken from its provider is
 * passed to RepositoryModule.provideGeneralUtilities, and that method's return value is the bound
 * BuildInformation. No result is stored, so every get() call queries the provider and the module
 * again.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.utilities.BuildInformation;
import de.brareza.app.common.utilities.GeneralUtilities;

public final class RepositoryModule_ProvideGeneralUtilitiesFactory implements Factory<BuildInformation> {
  private final RepositoryModule module;

  private final Provider<GeneralUtilities> generalUtilitiesProvider;

  public RepositoryModule_ProvideGeneralUtilitiesFactory(RepositoryModule module,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    this.module = module;
    this.generalUtilitiesProvider = generalUtilitiesProvider;
  }

  @Override
  public BuildInformation get() {
    // The GeneralUtilities is fetched per call, so each result reflects whatever that provider
    // hands out at that moment.
    return provideGeneralUtilities(module, generalUtilitiesProvider.get());
  }

  public static RepositoryModule_ProvideGeneralUtilitiesFactory create(RepositoryModule module,
      Provider<GeneralUtilities> generalUtilitiesProvider) {
    return new RepositoryModule_ProvideGeneralUtilitiesFactory(module, generalUtilitiesProvider);
  }

  public static BuildInformation provideGeneralUtilities(RepositoryModule instance,
      GeneralUtilities generalUtilities) {
    // A null from the module makes this throw rather than pass null along.
    return Preconditions.checkNotNullFromProvides(instance.provideGeneralUtilities(generalUtilities));
  }
}
