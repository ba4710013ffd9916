/*
 * Finds the Activity behind a View or Context by unwrapping ContextWrapper layers recursively,
 * returning null when none is an Activity.
 */
package com.cyvatro.android.misc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View

fun View.findActivity(): Activity? = context.findActivity()

fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext?.findActivity()
    else -> null
}
