/*
 * Pairs a package name with a rectangle, compared by value as a data class.
 */
package com.cyvatro.android.autofill.apis.a11y

import android.graphics.Rect

data class RectHolder(val pkgName: String, val rect: Rect)
