/*
 * Saves and restores a RenderCrashSafeWebView's scroll as a fraction of its content height, and
 * shows or hides a full-screen progress overlay on the hosting Activity's window around a reload.
 * The overlay is found by a tag built from the window's hash code, so each window holds at most
 * one and repeated adds are ignored. Removal fades the overlay out before detaching it.
 */
package com.cyvatro.android.misc.webview.oreocompatible.internal

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.ColorStateList
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import com.cyvatro.android.R
import com.cyvatro.android.logging.SpLog
import kotlin.math.roundToInt

/**
 * Example: top 0, contentHeight 2000 and fraction 0.25 scroll to y 500; a NaN fraction makes
 * roundToInt throw IllegalArgumentException, which falls back to the top.
 */
fun RenderCrashSafeWebView.restorePositionInPercents(mProgressToRestore: Float) {
    try {
        scrollTo(0, (this.top + this.contentHeight * mProgressToRestore).roundToInt())
    } catch (e: IllegalArgumentException) {
        scrollTo(0, 0)
    }
}

/**
 * computeScroll advances any running scroll first so scrollY is current; a contentHeight of 0
 * yields a non-finite result.
 */
fun RenderCrashSafeWebView.getPositionInPercents(): Float {
    computeScroll()
    return (scrollY - top) / contentHeight.toFloat()
}

fun RenderCrashSafeWebView.removeLockUIView() {
    runCatching {
        // A null or non-ViewGroup parent throws here, and the failure is logged, not rethrown.
        getActivity((parent as ViewGroup).context)?.window?.let(::removeDummyView)
    }.onFailure { SpLog.logException(it) }
}

fun RenderCrashSafeWebView.addLockUIView() {
    runCatching {
        (parent as ViewGroup).run {
            // The overlay goes up only when at least 10% of the WebView's area is on screen.
            if (isVisible(this@addLockUIView, 10)) {
                getActivity(context)?.window?.let(::addDummyView)
            }
        }
    }.onFailure { SpLog.logException(it) }
    // The reload happens even when the overlay was skipped or adding it failed.
    reload()
}

fun removeDummyView(window: Window) {
    val vg = window.findViewById<ViewGroup>(android.R.id.content)
    val view = vg.findViewWithTag<View>("UIHelperView-${window.hashCode()}")
    view?.also { viewToRemove ->
        AnimationUtils.loadAnimation(window.context, R.anim.fade_out).also {
            it.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) = Unit
                override fun onAnimationStart(animation: Animation) = Unit
                override fun onAnimationEnd(animation: Animation) {
                    // The view may have been detached during the fade, so removal is skipped in
                    // that case.
                    if (viewToRemove.isAttachedToWindow) vg.removeView(view)
                }
            })
            viewToRemove.startAnimation(it)
        }
    }
}

fun addDummyView(window: Window) {
    with(window.findViewById<ViewGroup>(android.R.id.content)) {
        // The tag lookup stops a second call from stacking another overlay.
        if (findViewWithTag<View>("UIHelperView-${window.hashCode()}") == null) {
            LayoutInflater.from(window.context).inflate(R.layout.progress_view, null).also { it ->
                with(it as ViewGroup) {
                    tag = "UIHelperView-${window.hashCode()}"
                    background = ColorDrawable(
                        ContextCompat.getColor(
                            window.context,
                            R.color.lock_ui_overlay_bg
                        )
                    )
                    (getChildAt(0) as ProgressBar).apply {
                        indeterminateTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                window.context,
                                R.color.white
                            )
                        )
                    }
                    layoutParams =
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                    isFocusable = false
                    isClickable = false
                    isLongClickable = false
                    setOnTouchListener { _, _ -> true } // drop all touches
                }
                addView(it)
            }
        }
    }
}

fun isVisible(view: View, minPercentageViewed: Int): Boolean {
    if (view.visibility != View.VISIBLE) {
        return false
    }

    val currentViewRect = Rect()

    if (!view.getGlobalVisibleRect(currentViewRect)) {
        return false
    }

    // Long products avoid Int overflow. Example: 1080x600 visible of a 1080x2000 view gives
    // 100*648000 >= 10*2160000, so a 10% threshold passes.
    val visibleArea: Long = currentViewRect.height().toLong() * currentViewRect.width()
    val totalArea: Long = view.height.toLong() * view.width
    // A zero-sized view counts as not visible.
    if (totalArea <= 0L) {
        return false
    }
    return 100L * visibleArea >= minPercentageViewed * totalArea
}

/**
 * Unwraps ContextWrapper layers recursively until it finds an Activity, and returns null if there
 * is none.
 */
fun getActivity(context: Context?): Activity? {
    if (context == null) {
        return null
    }
    return if (context is Activity) {
        context
    } else if (context is ContextWrapper) {
        getActivity(context.baseContext)
    } else null
}
