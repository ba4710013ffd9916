/*
 * On a broadcast, acts only if its WebView is still in DevTools.map: it shows a toast, tears down
 * that WebView's receiver and notification, then kills the render process, and runCatching
 * swallows any failure.
 */
package com.cyvatro.android.misc.webview.oreocompatible.internal

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.webkit.WebView
import android.widget.Toast

class RenderTerminatedReceiver : BroadcastReceiver() {
    /**
     * Must be assigned before a broadcast arrives, because it is read outside runCatching.
     */
    lateinit var webView: WebView

    override fun onReceive(context: Context, intent: Intent) {
        if (DevTools.map.containsKey(webView)) {
            runCatching {
                Toast.makeText(context, "WebView Render Process Terminated", Toast.LENGTH_SHORT)
                    .show()
                DevTools.onDestroyWebView(webView)
                webView.webViewRenderProcess?.terminate()
            }
        }
    }
}
