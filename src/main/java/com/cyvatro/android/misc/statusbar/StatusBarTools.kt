/*
 * Writes both colours straight to the activity's window, setting both bars in one call.
 */
package com.cyvatro.android.misc.statusbar

import android.app.Activity
import androidx.annotation.ColorInt

/**
 * Paints the activity window's navigation and status bars.
 */
object StatusBarTools {
    @JvmStatic
    fun setNavBarAndStatusBarColors(activity: Activity, @ColorInt navBarColor: Int, @ColorInt statusBarColor: Int) {
        activity.window.navigationBarColor = navBarColor
        activity.window.statusBarColor = statusBarColor
    }
}
