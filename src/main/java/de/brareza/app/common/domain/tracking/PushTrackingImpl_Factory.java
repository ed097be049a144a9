/*
 * Builds PushTrackingImpl objects, which need no dependencies. create() returns one shared
 * factory, set up when the holder class is first loaded, and each get() returns a new
 * PushTrackingImpl.
 */
package de.brareza.app.common.domain.tracking;

import dagger.internal.Factory;

public final class PushTrackingImpl_Factory implements Factory<PushTrackingImpl> {
  @Override
  public PushTrackingImpl get() {
    return newInstance();
  }

  public static PushTrackingImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PushTrackingImpl newInstance() {
    return new PushTrackingImpl();
  }

  private static final class InstanceHolder {
    static final PushTrackingImpl_Factory INSTANCE = new PushTrackingImpl_Factory();
  }
}
