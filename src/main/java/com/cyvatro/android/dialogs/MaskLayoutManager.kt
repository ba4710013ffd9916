package com.cyvatro.android.dialogs

import android.app.Activity
import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.isVisible
import com.cyvatro.android.R
import com.cyvatro.android.misc.KeyboardHandler
import com.cyvatro.android.misc.findActivity
import java.util.concurrent.atomic.AtomicReference

/**
 * Manages mask layout and window focus listeners.
 * - mask_layout is an overlay on the Activity
 * - Dialogs don't change Activity focus when they overlay the Activity window
 * - Listen to the dialog's decorView focus to detect when dialogs lose focus and dismiss them
 */
class MaskLayoutManager {
    
    // Track window focus listener to detect when dialog loses focus
    private var windowFocusChangeListener: ViewTreeObserver.OnWindowFocusChangeListener? = null
    // Track which decorView we've added the listener to
    private val decorViewRef = AtomicReference<View?>(null)
    /**
     * Bound to the main looper, so dismissals and mask tasks run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * At most one pending show task per mask view; scheduling a new one cancels the old one first.
     */
    private val pendingMaskLayoutTasks = mutableMapOf<View, Runnable>()

    /**
     * When a dialog loses focus (e.g., touching the window), we need to detect this and dismiss it.
     * Since dialogs don't change Activity focus and mask_layout is an overlay on the Activity,
     * we listen to the dialog's decorView focus and detect when the dialog loses focus.
     * 
     * Dismissal is posted to the main handler so that it runs after the focus change is dispatched.
     */
    fun setupWindowFocusListener(dialog: Dialog, activity: Activity?) {
        // Calling this again overwrites the tracked listener, so only the latest one can be
        // removed by removeWindowFocusListener.
        windowFocusChangeListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
            if (!hasFocus && dialog.isShowing) {
                // Posted rather than run inline so dismissal happens after the focus change
                // finishes dispatching.
                handler.post {
                    dismissDialogOnFocusLost(dialog, activity)
                }
            }
        }

        val decorView = dialog.window?.decorView
        // Without a window the listener is created but never registered.
        if (decorView != null) {
            decorViewRef.set(decorView)
            decorView.viewTreeObserver.addOnWindowFocusChangeListener(windowFocusChangeListener)
        }
    }

    /**
     * Dismisses a dialog when it loses focus and notifies the hosting activity.
     * 
     * When a dialog removes focus we:
     * 1. Clear focus from the dialog's window
     * 2. Dismiss the dialog
     * 3. Let the hosting activity's mask layout handle the focus loss
     */
    private fun dismissDialogOnFocusLost(dialog: Dialog, activity: Activity?) {
        // Checked again because the dialog may have closed between posting and running.
        if (!dialog.isShowing) {
            return
        }

        // Clear focus from dialog window
        dialog.window?.decorView?.clearFocus()

        // Dismiss the dialog
        try {
            // Dismiss errors are swallowed so the hosting activity is still notified.
            dialog.dismiss()
        } catch (_: Throwable) {
            // Ignore exceptions during dismiss
        }

        // Notify mask layout if activity exists
        notifyHostingActivityFocusLost(activity)
    }

    /**
     * Notifies the hosting activity that its focus was lost by handling
     * the focus loss on its mask layout.
     */
    private fun notifyHostingActivityFocusLost(activity: Activity?) {
        // Finishing or destroyed activities are skipped so their views are left alone.
        if (activity == null || activity.isFinishing || activity.isDestroyed) {
            return
        }

        // Get maskLayout from activity (if available)
        val maskLayout = activity.findViewById<View>(com.cyvatro.android.R.id.mask_layout)

        if (maskLayout != null) {
            // Handle focus change directly
            handleWindowFocusChanged(maskLayout, hasFocus = false)
        }
    }

    fun removeWindowFocusListener() {
        // getAndSet makes a second call leave the decorView untouched.
        val decorView = decorViewRef.getAndSet(null)
        if (decorView != null && windowFocusChangeListener != null) {
            decorView.viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusChangeListener)
        }
        windowFocusChangeListener = null
    }
    
    /**
     * Notifies that a dialog was opened.
     */
    fun notifyDialogOpened() {
        // Every open must be paired with notifyDialogClosed, or the mask layout is never shown
        // again.
        activeDialogsCount++
    }
    
    /**
     * Notifies that a dialog was closed.
     */
    fun notifyDialogClosed() {
        // Floors at zero, so an extra close cannot push the count negative.
        if (activeDialogsCount > 0) {
            activeDialogsCount--
        }
    }

    /**
     * Handles focus changes for maskLayout.
     * When focus is gained, hide maskLayout. When focus is lost, show maskLayout.
     */
    fun handleWindowFocusChanged(maskLayout: View, hasFocus: Boolean) {
        if (hasFocus) {
            maskLayout.isVisible = false
            cancelPendingMaskLayoutTask(maskLayout)
        } else {
            // Always cancel any pending task first
            cancelPendingMaskLayoutTask(maskLayout)
            
            // Don't show maskLayout while there are active dialogs
            if (activeDialogsCount > 0) {
                return
            }
            
            val task = Runnable {
                KeyboardHandler.hideKeyboard(maskLayout.findActivity())
                maskLayout.isVisible = true
                // Removes its own entry so the map holds only tasks that have not run yet.
                pendingMaskLayoutTasks.remove(maskLayout)
            }
            pendingMaskLayoutTasks[maskLayout] = task
            // A focus gain within these 400 ms cancels the task, so the mask layout never appears.
            handler.postDelayed(task, 400)
        }
    }
    
    /**
     * Cancels a pending mask layout task.
     */
    private fun cancelPendingMaskLayoutTask(maskLayout: View) {
        val runnable = pendingMaskLayoutTasks.remove(maskLayout)
        if (runnable != null) {
            handler.removeCallbacks(runnable)
        }
    }
    
    /**
     * Shared by all instances, so a dialog counted by any manager blocks the mask layout for every
     * manager.
     */
    companion object {
        /**
         * Global counter for active dialogs, shared across MaskLayoutManager instances.
         */
        private var activeDialogsCount = 0
    }
}
