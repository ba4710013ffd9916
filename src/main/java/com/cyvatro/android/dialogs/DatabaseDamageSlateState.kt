/*
 * Models the two states of the database damage slate. updateView applies a state to a slate view:
 * Disabled hides it, and Shown makes it visible and wires its buttons to the DatabaseDamageDialog
 * controller, which publishes these states through its relay.
 */
package com.cyvatro.android.dialogs

import android.view.View
import android.widget.Button
import android.widget.TextView
import com.cyvatro.android.R
import com.cyvatro.android.logging.SpLog

sealed class DatabaseDamageSlateState {
    /**
     * The base version does nothing, so a state change reaches the view only when updateView is
     * called with the new state.
     */
    open fun updateView(view: View) {}

    /**
     * This is also the relay's initial value. It only hides the slate and leaves text and
     * listeners set by an earlier Shown in place.
     */
    object Disabled : DatabaseDamageSlateState() {
        override fun updateView(view: View) {
            SpLog.medium("DatabaseDamageSlateState.Disabled.updateView called, view=$view")
            view.visibility = View.GONE
            SpLog.medium("DatabaseDamageSlateState.Disabled: set visibility to GONE")
        }
    }

    /**
     * Keeps the controller so that every button click routes back to it. A new instance is created
     * each time showDamageDetected runs.
     */
    class Shown(private val controller: DatabaseDamageDialog) : DatabaseDamageSlateState() {
        override fun updateView(view: View) {
            SpLog.medium("DatabaseDamageSlateState.Shown.updateView called, view=$view, viewId=${view.id}, visibility=${view.visibility}")
            view.visibility = View.VISIBLE
            SpLog.medium("DatabaseDamageSlateState.Shown: set visibility to VISIBLE")

            // Hide the feedbackItem button
            val feedbackItem = view.rootView.findViewById<View>(R.id.feedbackItem)
            // Looked up from rootView so that it can be found outside the slate's own subtree.
            // Disabled never makes it visible again.
            if (feedbackItem != null) {
                SpLog.medium("DatabaseDamageSlateState.Shown: hiding feedbackItem")
                feedbackItem.visibility = View.GONE
            } else {
                SpLog.logError("DatabaseDamageSlateState.Shown: feedbackItem not found in rootView")
            }

            // Set slate content
            val message = view.findViewById<TextView>(R.id.message)
            // Each missing view is logged and skipped, so a layout lacking some ids still shows
            // the slate with the remaining views set up.
            if (message != null) {
                SpLog.medium("DatabaseDamageSlateState.Shown: setting message text")
                message.setText(R.string.database_damage_detected_message)
            } else {
                SpLog.logError("DatabaseDamageSlateState.Shown: message TextView not found")
            }

            // Setup restore local button (backups)
            val restoreLocalButton = view.findViewById<Button>(R.id.restoreLocalButton)
            if (restoreLocalButton != null) {
                SpLog.medium("DatabaseDamageSlateState.Shown: setting restoreLocalButton")
                restoreLocalButton.setText(R.string.restore_from_backup)
                restoreLocalButton.setOnClickListener {
                    controller.openRestoreBackup(it)
                }
            } else {
                SpLog.logError("DatabaseDamageSlateState.Shown: restoreLocalButton not found")
            }

            // Setup restore cloud button - check if cloud sync is enabled
            val restoreCloudButton = view.findViewById<Button>(R.id.restoreCloudButton)
            if (restoreCloudButton != null) {
                // Re-checked on every updateView, so the button follows the SyncManager from the
                // latest showDamageDetected call. With a null SyncManager it is hidden.
                if (controller.isCloudSyncEnabled()) {
                    SpLog.medium("DatabaseDamageSlateState.Shown: setting restoreCloudButton")
                    restoreCloudButton.setText(R.string.restore_from_cloud)
                    restoreCloudButton.setOnClickListener {
                        controller.restoreFromCloud(it)
                    }
                    // Set explicitly because an earlier updateView may have hidden the button
                    // while sync was disabled.
                    restoreCloudButton.visibility = View.VISIBLE
                } else {
                    SpLog.medium("DatabaseDamageSlateState.Shown: hiding restoreCloudButton (cloud sync not enabled)")
                    restoreCloudButton.visibility = View.GONE
                }
            } else {
                SpLog.logError("DatabaseDamageSlateState.Shown: restoreCloudButton not found")
            }

            val cancelButton = view.findViewById<Button>(R.id.cancelButton)
            if (cancelButton != null) {
                SpLog.medium("DatabaseDamageSlateState.Shown: setting cancelButton")
                cancelButton.setText(R.string.database_damage_ignore_for_now)
                // Only dismisses through the controller, which publishes Disabled on the main
                // thread; no restore is started.
                cancelButton.setOnClickListener {
                    // Just dismiss
                    controller.dismiss()
                }
            } else {
                SpLog.logError("DatabaseDamageSlateState.Shown: cancelButton not found")
            }
            SpLog.medium("DatabaseDamageSlateState.Shown.updateView completed, final visibility=${view.visibility}")
        }
    }
}
