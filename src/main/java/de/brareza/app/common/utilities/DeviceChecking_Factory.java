/*
 * Creates DeviceChecking objects, which need no dependencies. create always returns one shared
 * factory instance, but get and newInstance still build a new DeviceChecking on each call.
 */
package de.brareza.app.common.utilities;

import dagger.internal.Factory;

public final class DeviceChecking_Factory implements Factory<DeviceChecking> {
  @Override
  public DeviceChecking get() {
    return newInstance();
  }

  public static DeviceChecking_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DeviceChecking newInstance() {
    return new DeviceChecking();
  }

  private static final class InstanceHolder {
    static final DeviceChecking_Factory INSTANCE = new DeviceChecking_Factory();
  }
}
