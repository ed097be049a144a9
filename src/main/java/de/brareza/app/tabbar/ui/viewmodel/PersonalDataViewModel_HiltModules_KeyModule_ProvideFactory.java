/*
 * Supplies the KeyModule boolean to Dagger as a Factory. get() and the static provide() both
 * forward to KeyModule.provide(), and create() returns one shared instance.
 */
package de.brareza.app.tabbar.ui.viewmodel;

import dagger.internal.Factory;

public final class PersonalDataViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PersonalDataViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PersonalDataViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class creates that instance on the first call to create(), so it is built once.
   */
  private static final class InstanceHolder {
    static final PersonalDataViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PersonalDataViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
