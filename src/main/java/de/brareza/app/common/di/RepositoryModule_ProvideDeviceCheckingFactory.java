/*
 * Supplies DeviceChecking by calling RepositoryModule.provideDeviceChecking, which takes no
 * arguments, so the factory needs only the module instance. get() delegates to the static helper,
 * which throws NullPointerException if the module returns null.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import de.brareza.app.common.utilities.DeviceChecking;

public final class RepositoryModule_ProvideDeviceCheckingFactory implements Factory<DeviceChecking> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideDeviceCheckingFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public DeviceChecking get() {
    return provideDeviceChecking(module);
  }

  public static RepositoryModule_ProvideDeviceCheckingFactory create(RepositoryModule module) {
    return new RepositoryModule_ProvideDeviceCheckingFactory(module);
  }

  public static DeviceChecking provideDeviceChecking(RepositoryModule instance) {
    // The module method runs on every call.
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceChecking());
  }
}
