/*
 * Finds the activity behind a context by removing ContextWrapper layers one at a time, then reads
 * its lifecycle flags.
 */
package com.cyvatro.android.misc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * True when the context is (or wraps) an activity that is finishing or already destroyed, so no
 * dialog or toast should be shown on it. Other contexts, such as the application, never are.
 */
fun isActivityFinished(context: Context?): Boolean {
    var current = context
    // Stops at an Activity, which is itself a ContextWrapper; a null base context ends the loop
    // and gives false.
    while (current is ContextWrapper && current !is Activity) {
        current = current.baseContext
    }
    val activity = current as? Activity ?: return false
    return activity.isFinishing || activity.isDestroyed
}
