/*
 * Builds LoginActivity objects, which need no dependencies. create() returns one shared factory
 * held in a lazily loaded holder class, and each get() returns a new LoginActivity.
 */
package de.brareza.app.common.ui.login.view;

import dagger.internal.Factory;

public final class LoginActivity_Factory implements Factory<LoginActivity> {
  @Override
  public LoginActivity get() {
    return newInstance();
  }

  public static LoginActivity_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LoginActivity newInstance() {
    return new LoginActivity();
  }

  private static final class InstanceHolder {
    static final LoginActivity_Factory INSTANCE = new LoginActivity_Factory();
  }
}
