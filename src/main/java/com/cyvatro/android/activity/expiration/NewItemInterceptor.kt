package com.cyvatro.android.activity.expiration

import android.app.Activity

/**
 * Always returns false.
 */
fun Activity.interceptNewItem(): Boolean =
    false
