/*
 * Binds the PushTracking interface to the object that RepositoryModule.providePushTrackingImpl
 * returns for a PushTrackingImpl. The implementation comes from the stored provider at each get()
 * call. Nothing is memoized, so every call reruns the provider and the module method.
 */
package de.brareza.app.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import de.brareza.app.common.domain.tracking.PushTracking;
import de.brareza.app.common.domain.tracking.PushTrackingImpl;

public final class RepositoryModule_ProvidePushTrackingImplFactory implements Factory<PushTracking> {
  private final RepositoryModule module;

  private final Provider<PushTrackingImpl> pushTrackingImplProvider;

  public RepositoryModule_ProvidePushTrackingImplFactory(RepositoryModule module,
      Provider<PushTrackingImpl> pushTrackingImplProvider) {
    this.module = module;
    this.pushTrackingImplProvider = pushTrackingImplProvider;
  }

  @Override
  public PushTracking get() {
    // The PushTrackingImpl is requested lazily, per call.
    return providePushTrackingImpl(module, pushTrackingImplProvider.get());
  }

  public static RepositoryModule_ProvidePushTrackingImplFactory create(RepositoryModule module,
      Provider<PushTrackingImpl> pushTrackingImplProvider) {
    return new RepositoryModule_ProvidePushTrackingImplFactory(module, pushTrackingImplProvider);
  }

  public static PushTracking providePushTrackingImpl(RepositoryModule instance,
      PushTrackingImpl pushTrackingImpl) {
    // A null return from the module is turned into an exception.
    return Preconditions.checkNotNullFromProvides(instance.providePushTrackingImpl(pushTrackingImpl));
  }
}
