/*
 * Keeps, per WebView, a registered BroadcastReceiver and a notification id. On Android Q or later,
 * onDestroyWebView unregisters the receiver, cancels the notification and drops both entries.
 */
package com.cyvatro.android.misc.webview.oreocompatible.internal

import android.content.BroadcastReceiver
import android.os.Build
import android.webkit.WebView
import androidx.core.app.NotificationManagerCompat
import java.util.WeakHashMap

object DevTools {
    /**
     * Both maps use weak keys, so an entry does not keep its WebView alive.
     */
    @JvmField
    val map: MutableMap<WebView, Any?> = WeakHashMap()

    @JvmField
    val mapIds: MutableMap<WebView, Any?> = WeakHashMap()

    fun onDestroyWebView(webView: WebView) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            var receiver = map[webView]
            if (map.contains(webView) && receiver != null) {
                receiver = receiver as BroadcastReceiver
                webView.context.applicationContext.unregisterReceiver(receiver)
                map.remove(webView)
            }
            if (mapIds.contains(webView)) {
                // The stored id must be an Int, or the cast throws ClassCastException.
                NotificationManagerCompat.from(webView.context.applicationContext)
                    .cancel(mapIds[webView] as Int)
                mapIds.remove(webView)
            }
        }
    }
}
