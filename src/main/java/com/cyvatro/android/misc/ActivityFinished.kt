package com.cyvatro.android.misc

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

/**
 * True once the activity is finishing or already destroyed, when no dialog, fragment or snackbar
 * may be started on it any more.
 */
fun isActivityFinished(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed

/**
 * For any context (SpDialogs is handed application and activity contexts alike): the activity it
 * is or wraps, if any, is checked; other contexts, such as the application, are never finished.
 */
fun isActivityFinished(context: Context?): Boolean {
    var current = context
    while (current is ContextWrapper && current !is Activity) {
        current = current.baseContext
    }
    return current is Activity && isActivityFinished(current)
}
