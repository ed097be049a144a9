/*
 * Declares one method that injects the dependencies of a given WebViewActivity.
 */
package de.brareza.app.webview.ui.view;

public interface WebViewActivity_GeneratedInjector {
  void injectWebViewActivity(WebViewActivity webViewActivity);
}
