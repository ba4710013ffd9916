/*
 * Optional status and navigation bar color ints; the secondary constructor resolves resource ids,
 * keeping null for absent ones. coveredWith lets each non-null color of top win: (red, blue)
 * covered with (null, green) gives (red, green).
 */
package com.cyvatro.android.misc.statusbar

import android.content.Context
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

data class SystemBarColors(val statusBarColor: Int?, val navBarColor: Int?) {
    constructor(context: Context, @ColorRes statusBarColorRes: Int?, @ColorRes navBarColorRes: Int?) : this(
        statusBarColorRes?.let { ContextCompat.getColor(context, it) },
        navBarColorRes?.let { ContextCompat.getColor(context, it) }
    )

    fun coveredWith(top: SystemBarColors) = SystemBarColors(
        top.statusBarColor ?: statusBarColor,
        top.navBarColor ?: navBarColor
    )
}
