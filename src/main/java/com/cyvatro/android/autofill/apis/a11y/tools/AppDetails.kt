/*
 * Groups a package name, a window Rect and a root accessibility node into one value.
 */
package com.cyvatro.android.autofill.apis.a11y.tools

import android.graphics.Rect

import com.cyvatro.android.autofill.apis.a11y.tools.wrapper.AccessibilityNodeInfoCompat

data class AppDetails(val pkgName: String, val windowRect: Rect, val root: AccessibilityNodeInfoCompat)
