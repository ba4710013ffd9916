/*
 * Callbacks for flagging an app as WebView-based and for receiving page URLs and titles that were
 * found.
 */
package com.cyvatro.android.autofill.windowtree;

public interface WebViewDataListener {
  boolean isWebViewBasedApp();

  void setWebViewBasedApp();

  void onUrlFound(String url);

  void onTitleFound(String title);
}
