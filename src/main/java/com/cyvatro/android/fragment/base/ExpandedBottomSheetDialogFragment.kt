/*
 * Shows a bottom sheet dialog that opens fully expanded across a full-screen window and can bind
 * its content container to window insets. When the dialog is shown, a listener finds the sheet
 * view, sets its behavior to expanded and, on edge-to-edge devices, passes the content container
 * to WindowInsetsHelper. onStart and onStop bracket the visible period by notifying the fragment's
 * MaskLayoutManager and adding, then removing, a window focus listener. Subclasses choose whether
 * keyboard insets apply by overriding shouldApplyImeInsetsToContent.
 */
package com.cyvatro.android.fragment.base

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.WindowCompat
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.cyvatro.android.dialogs.MaskLayoutManager
import com.cyvatro.android.misc.WindowInsetsHelper

open class ExpandedBottomSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Each fragment has its own instance, so the opened and closed notifications from onStart and
     * onStop always arrive in pairs on the same manager.
     */
    val maskLayoutManager = MaskLayoutManager()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).also {
            if (it is BottomSheetDialog) {
                // The sheet view and its behavior are looked up inside the show listener, so these
                // settings are applied again every time the dialog is shown.
                it.setOnShowListener { dialogInterface ->
                    (dialogInterface as? BottomSheetDialog)?.let { bottomSheetDialog ->
                        val bottomSheet =
                            bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                        bottomSheet?.let {
                            val behavior = BottomSheetBehavior.from(it)
                            // With skipCollapsed set, dragging down hides the sheet rather than
                            // stopping at the collapsed height.
                            behavior.skipCollapsed = true
                            behavior.isGestureInsetBottomIgnored = true
                            behavior.peekHeight = ViewGroup.LayoutParams.MATCH_PARENT
                            behavior.state = BottomSheetBehavior.STATE_EXPANDED

                            // Bind content insets only when edge-to-edge is available
                            if (WindowInsetsHelper.isEdgeToEdgeAvailable()) {
                                // Insets are bound only on this path, which fits the window that
                                // onStart sets not to fit system windows.
                                bindContentInsetToWindowInsets(bottomSheetDialog)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Sets the bottom sheet's container insets based on WindowInsets.
     */
    fun bindContentInsetToWindowInsets(bottomSheetDialog: BottomSheetDialog) {
        // If the sheet or the content container with this id is not found, the call chain stops
        // and no insets are applied.
        val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheet?.findViewById<FrameLayout>(com.cyvatro.android.R.id.bottom_sheet_content_container)
            ?.let { bottomSheetContent ->
                WindowInsetsHelper.applyBottomSheetContentInsets(
                    bottomSheetContent,
                    shouldApplyImeInsetsToContent()
                )
            }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            // Turning off decor fitting and stretching the window to match the parent lets the
            // sheet reach the full screen height.
            WindowCompat.setDecorFitsSystemWindows(it, false)
            it.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        // Register this dialog with the mask layout manager when it's visible
        maskLayoutManager.notifyDialogOpened()

        // Set up window focus listener
        dialog?.let { maskLayoutManager.setupWindowFocusListener(it, activity) }
    }

    /**
     * Steps are undone in the reverse order of onStart, before super.onStop runs.
     */
    override fun onStop() {
        // Remove window focus listener
        maskLayoutManager.removeWindowFocusListener()

        // Unregister this dialog from the mask layout manager
        maskLayoutManager.notifyDialogClosed()
        super.onStop()
    }

    /**
     * Returns true if IME insets should be applied to the content container view.
     * Default is false.
     */
    open fun shouldApplyImeInsetsToContent(): Boolean {
        // Subclasses override this to return true when the content holds input fields that must
        // stay above the keyboard.
        return false
    }
}
