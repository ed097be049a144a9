/*
 * Declares the entry point through which an OnBoardingActivity receives its injected fields.
 */
package de.brareza.app.common.ui.other.view;

public interface OnBoardingActivity_GeneratedInjector {
  void injectOnBoardingActivity(OnBoardingActivity onBoardingActivity);
}
