package com.cyvatro.android.misc

import android.app.Activity

/**
 * True once the activity is finishing or already destroyed, when no dialog, fragment or snackbar
 * may be started on it any more.
 */
fun isActivityFinished(activity: Activity): Boolean = activity.isFinishing || activity.isDestroyed
