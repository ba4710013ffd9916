/*
 * Holds a WebView's scroll position and its horizontal and vertical scale.
 */
package com.cyvatro.android.misc.webview.oreocompatible.internal

data class RenderCrashSafeWebViewState(
    val scrollPosition: Float,
    val scaleX: Float,
    val scaleY: Float
)
