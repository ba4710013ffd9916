package com.cyvatro.android.misc.webview.oreocompatible;

import android.webkit.WebViewClient;

/**
 * Base of the app's clients for an OreoCompatibleWebView. The view's RenderCrashSafeWebView wraps
 * whatever client it is given in a DelegatingWebViewClient, which forwards every callback here and
 * itself reloads the page when the render process is lost.
 */
public class OreoCompatibleWebViewClient extends WebViewClient {
}
