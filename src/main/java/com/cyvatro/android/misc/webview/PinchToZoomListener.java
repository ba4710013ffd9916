/*
 * Declares an empty interface with no methods to implement.
 */
package com.cyvatro.android.misc.webview;

public interface PinchToZoomListener {
}
