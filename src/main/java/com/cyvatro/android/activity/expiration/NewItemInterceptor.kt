package com.cyvatro.android.activity.expiration

import android.app.Activity
import android.content.Context

/**
 * Always returns false.
 */
fun Activity.interceptNewItem(): Boolean =
    false

/**
 * The same check for callers that hold only a Context: an Activity is asked through
 * interceptNewItem, any other context is not intercepted.
 */
fun addNewItemNotAllowed(context: Context): Boolean =
    (context as? Activity)?.interceptNewItem() ?: false
