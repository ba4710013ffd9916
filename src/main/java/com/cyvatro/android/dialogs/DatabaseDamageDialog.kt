package com.cyvatro.android.dialogs

import android.view.View
import com.jakewharton.rxrelay2.BehaviorRelay
import com.cyvatro.android.R
import com.cyvatro.android.activity.preferences.showBackups.ShowBackupsActivity
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.DatabaseDamageDetector
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.AsyncUtils
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.misc.findActivity
import com.cyvatro.android.core.async.AsyncTaskWithDialog
import com.cyvatro.android.sync.CloudSync
import com.cyvatro.android.sync.SyncManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Dialog/slate for handling database damage.
 * Offers restoring from a local backup, restoring from the cloud (when cloud sync is enabled) and dismissing.
 */
@Singleton
class DatabaseDamageDialog @Inject constructor() {
    @Inject lateinit var spAppManager: SpAppManager

    /**
     * Kept from the last showDamageDetected call; null hides the cloud button and makes
     * restoreFromCloud return without doing anything.
     */
    private var syncManager: SyncManager? = null

    /**
     * Starts Disabled; BehaviorRelay replays the latest state to each new subscriber, so a view
     * attached later still sees Shown.
     */
    val state: BehaviorRelay<DatabaseDamageSlateState> =
        BehaviorRelay.createDefault(DatabaseDamageSlateState.Disabled)

    /**
     * Shows the database damage dialog/slate.
     */
    fun showDamageDetected(syncManager: SyncManager?) {
        SpLog.medium("DatabaseDamageDialog.showDamageDetected called, syncManager=${syncManager != null}")
        // Stored before Shown is posted, so the cloud-button check made while rendering Shown
        // reads this manager.
        this.syncManager = syncManager
        // Ensure UI operations happen on main thread
        AsyncUtils.startOnMain {
            SpLog.medium("DatabaseDamageDialog: accepting Shown state on main thread")
            // Shown holds this singleton so the slate's buttons call back into it.
            state.accept(DatabaseDamageSlateState.Shown(this@DatabaseDamageDialog))
            SpLog.medium("DatabaseDamageDialog: state accepted, current state=${state.value?.javaClass?.simpleName}")
        }
    }

    /**
     * Dismisses the database damage dialog/slate.
     */
    fun dismiss() {
        SpLog.medium("DatabaseDamageDialog.dismiss called")
        // Ensure UI operations happen on main thread
        AsyncUtils.startOnMain {
            state.accept(DatabaseDamageSlateState.Disabled)
            SpLog.medium("DatabaseDamageDialog: dismissed, state=${state.value?.javaClass?.simpleName}")
        }
    }

    /**
     * Reads the relay directly, so a Shown still waiting in startOnMain reports false here.
     */
    fun isShowing(): Boolean =
        state.value is DatabaseDamageSlateState.Shown

    /**
     * Check if cloud sync is enabled via SyncManager.
     * If SyncManager is not available, default to false (safest option - hide cloud button).
     */
    internal fun isCloudSyncEnabled(): Boolean {
        return syncManager?.isCloudSyncEnabled() ?: false
    }

    /**
     * Open backup restore activity.
     */
    internal fun openRestoreBackup(view: View) {
        val activity = view.findActivity() ?: return
        // Dismissed before launching, so the slate is hidden even when startActivity throws.
        dismiss()
        try {
            val intent = android.content.Intent(activity, ShowBackupsActivity::class.java)
            activity.startActivity(intent)
        } catch (e: Throwable) {
            SpLog.logException("DatabaseDamageDialog: failed to open backups", e)
        }
    }

    /**
     * Download database from cloud.
     */
    internal fun restoreFromCloud(view: View) {
        val activity = view.findActivity() ?: return
        // Captured locally so the task keeps the manager present at tap time even if
        // showDamageDetected later replaces it.
        val syncMgr = syncManager ?: run {
            SpLog.logError("DatabaseDamageDialog: syncManager not available for restore from cloud")
            return
        }
        
        object : AsyncTaskWithDialog<Unit>(activity) {
            override fun doInBackground(vararg params: Any?) {
                // Both callbacks move to the UI thread before touching the slate or showing a
                // snackbar.
                syncMgr.downloadCloudDb(activity, object : CloudSync.CloudSyncResult {
                    override fun onSuccess() {
                        activity.runOnUiThread {
                            // Check whether the database is still damaged
                            val spdbManager = spAppManager.spdbManager
                            // Dismisses only when the check returns false; with no spdbManager or
                            // a true result the slate stays shown.
                            if (spdbManager != null && !DatabaseDamageDetector.checkDatabaseIntegrity(spdbManager)) {
                                // Database is OK now, dismiss dialog
                                this@DatabaseDamageDialog.dismiss()
                            }
                        }
                    }

                    override fun onFail() {
                        activity.runOnUiThread {
                            // The slate stays shown after a failed download, so the user can retry
                            // or choose a backup.
                            SpDialogs.showSnackbar(activity, activity.getString(R.string.db_download_failed), true,
                                SpDialogs.ToastStyle.ERROR)
                        }
                    }
                })
            }
        }.execute()
    }
}
