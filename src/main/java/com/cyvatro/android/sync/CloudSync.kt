/*
 * Runs a cloud database sync for an activity and reports the outcome through a CloudSyncResult
 * callback. synchronize stores the activity, checks the account and the network, and can connect
 * first; doSynchronizationAndShowResult then runs the wrapped sync and maps result or exception
 * codes to toasts, alerts, retries or replace dialogs. Retries and dialog buttons call synchronize
 * again, so the stored activity and isLastCloudSyncRequired are shared across these nested calls.
 * UI work is posted with runOnUiThread because synchronize can also run inside a background task.
 */
package com.cyvatro.android.sync

import android.app.Activity
import com.cyvatro.android.R
import com.cyvatro.android.core.async.AsyncTaskWithDialog
import com.cyvatro.android.core.enc.XString
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.dbincompatible.DatabaseIncompatibleDialog
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.Connection
import com.cyvatro.android.misc.SPDialog
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.spc.SpcConnection
import com.cyvatro.android.spc.api.ifc.SpcException
import com.cyvatro.android.spc.api.ifc.SpcSyncException

import java.util.concurrent.Callable

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CloudSync @Inject constructor() : BaseSync() {
    @Inject
    internal lateinit var settingsPref: SettingsPref
    @Inject
    internal lateinit var connection: Connection
    /**
     * Replaced on every synchronize call and read by all helpers, so a helper used before the
     * first synchronize throws the lateinit access error.
     */
    private lateinit var activity: Activity
    /**
     * Set by isCloudSyncRequired and cleared only after a sync attempt on the connect-first path.
     */
    var isLastCloudSyncRequired: Boolean = false
        private set

    fun isCloudSyncRequired(activity: Activity): Boolean {
        isLastCloudSyncRequired = spAppManager.spcManager
            .isCloudSyncRequired(activity, spAppManager.spdbManager, spAppManager.backupManager)
        return isLastCloudSyncRequired
    }

    /**
     * For a free or expired account, only mode 1 passes; mode 0 or 2 shows an error alert and
     * returns false, so synchronize reports onFail.
     */
    private fun checkAccountStatus(synchronizationMode: Int): Boolean {
        if (spAppManager.stickyAccountInfo.isFreeOrExpired) {
            // Download mode is still allowed for free or expired accounts
            if (synchronizationMode == 1) {
                return true
            }
            activity.runOnUiThread {
                val errorTitle = activity.getString(R.string.error)
                val freeSetUp = activity.getString(R.string.free_set_up)
                SpDialogs.showAlert(
                    2,
                    errorTitle, freeSetUp,
                    activity
                )
            }
            return false
        }
        return true
    }

    /**
     * The snackbar is posted to the UI thread because this check also runs when synchronize is
     * called from a dialog's background task.
     */
    private fun checkInternetConnection(): Boolean {
        if (!connection.isConnection) {
            activity.runOnUiThread {
                SpDialogs.showSnackbar(
                    activity,
                    activity.resources.getString(R.string.you_are_not_connected_to_the_internet),
                    true,
                    SpDialogs.ToastStyle.ERROR
                )
            }
            return false
        }
        return true
    }

    /**
     * onSuccess follows a completed sync; onFail covers failed checks, a failed connect, unhandled
     * exception codes and skipped or cancelled dialogs.
     */
    interface CloudSyncResult {
        fun onSuccess()
        fun onFail()
    }

    /**
     * The managers are read once and captured, and wrappedSharedSync calls the lambda twice, so
     * the same mode and password go to spcManager.synchronize before and after the shared-item
     * sync.
     */
    private fun doSynchronization(synchronizationMode: Int, cloudSpdbPassword: XString?): Int {
        val spcManager = spAppManager.spcManager
        val spdbManager = spAppManager.spdbManager
        val backupManager = spAppManager.backupManager
        return wrappedSharedSync(Callable<Int> {
            spcManager.synchronize(activity, synchronizationMode, spdbManager, backupManager, cloudSpdbPassword)
        })
    }

    private fun syncSuccess(cloudSyncResult: CloudSyncResult) {
        // Saved before onSuccess so the callback already sees the new sync time.
        settingsPref.setLastSyncTimestamp(System.currentTimeMillis())
        cloudSyncResult.onSuccess()
    }

    /**
     * Shown for code 9113. Upload runs mode 2 on a background task and skips the connection check;
     * Skip or cancelling the dialog reports failure.
     */
    private fun showReplaceCloudDialog(
        cloudSpdbPassword: XString?, cloudSyncResult: CloudSyncResult
    ) {
        activity.runOnUiThread {
            val dialog = SPDialog(activity).apply {
                setStyle(1)
                setTitle(activity.getString(R.string.sync_unsuccessful))
                setMessage(activity.getString(R.string.err9113_msg))
                setPositiveButton(activity.getString(R.string.upload_db)) {
                    object : AsyncTaskWithDialog<Unit>(activity) {
                        override fun doInBackground(vararg voids: Any?) {
                            // manual is not passed and defaults to false, so this upload shows no
                            // success toast or error alert.
                            synchronize(
                                activity = this@CloudSync.activity,
                                synchronizationMode = 2,
                                flagCheckSpcConnection = false,
                                cloudSpdbPassword = cloudSpdbPassword,
                                cloudSyncResult = cloudSyncResult
                            )
                        }
                    }.execute()
                }
                setNeutralButton(activity.getString(R.string.skip_sync)) { cloudSyncResult.onFail() }
                setOnCancelListener { cloudSyncResult.onFail() }
                setButtonsOrientation(1)
            }
            dialog.show()
        }
    }

    /**
     * Shown for code 9109. Download runs mode 1 on a background task and skips the connection
     * check; Skip or cancelling the dialog reports failure.
     */
    private fun showReplaceLocalDialog(
        cloudSpdbPassword: XString?, cloudSyncResult: CloudSyncResult
    ) {
        activity.runOnUiThread {
            val dialog = SPDialog(activity).apply {
                setStyle(1)
                setTitle(activity.getString(R.string.sync_unsuccessful))
                setMessage(activity.getString(R.string.err9109_msg))
                setPositiveButton(activity.getString(R.string.download_db)) {
                    object : AsyncTaskWithDialog<Unit>(activity) {
                        override fun doInBackground(vararg voids: Any?) {
                            // As with upload, manual defaults to false here, so the download runs
                            // without toasts or alerts.
                            synchronize(
                                activity = this@CloudSync.activity,
                                synchronizationMode = 1,
                                flagCheckSpcConnection = false,
                                cloudSpdbPassword = cloudSpdbPassword,
                                cloudSyncResult = cloudSyncResult
                            )
                        }
                    }.execute()
                }
                setNeutralButton(activity.getString(R.string.skip_sync)) { cloudSyncResult.onFail() }
                setOnCancelListener { cloudSyncResult.onFail() }
                setButtonsOrientation(1)
            }
            dialog.show()
        }
    }

    /**
     * Any returned code counts as success; codes 9200 to 9203 only add a toast when manual. For
     * example, 9201 with manual false goes straight to syncSuccess.
     */
    private fun doSynchronizationAndShowResult(synchronizationMode: Int, cloudSpdbPassword: XString?,
                                               manual: Boolean, cloudSyncResult: CloudSyncResult) {
        try {
            val resultCode = doSynchronization(synchronizationMode, cloudSpdbPassword)
            when (resultCode) {
                9200, 9201, 9202, 9203 -> {
                    if (manual) {
                        SpDialogs.showToast(
                            activity, "" + SpDialogs.getMessageForSpcResultCode(resultCode, null),
                            true, SpDialogs.ToastStyle.SUCCESS
                        )
                    }
                }
            }
            syncSuccess(cloudSyncResult)
        } catch (ex: SpcException) {
            SpLog.logException("Sync exec with unexpected error", ex)
            // An incompatible database returns early; onFail is only reported once the
            // incompatibility dialog calls back.
            if (ex is SpcSyncException) {
                if (!ex.isDbCompatible) {
                    DatabaseIncompatibleDialog.showDBIncompatibleDialog(activity) {
                        cloudSyncResult.onFail()
                    }
                    return
                }
            }

            when (ex.lastSpcCode) {
                // Retry with a default synchronization
                1001, 1002 -> {
                    synchronize(
                        activity = activity,
                        cloudSyncResult = cloudSyncResult
                    )
                    return
                }
                4002 -> {
                    synchronize(
                        activity = activity,
                        cloudSyncResult = cloudSyncResult
                    )
                    return
                }
                // After the optional alert these codes fall through to onFail below.
                9107,
                9111 -> {
                    if (manual) {
                        SpDialogs.showAlertForSpcException(ex, activity)
                    }
                }
                9109 -> {
                    showReplaceLocalDialog(cloudSpdbPassword, cloudSyncResult)
                    return
                }
                9113 -> {
                    showReplaceCloudDialog(cloudSpdbPassword, cloudSyncResult)
                    return
                }
                else -> {
                    if (manual) {
                        SpDialogs.showAlertForSpcException(ex, activity)
                    }
                }
            }
            // Reached for every other SpcException; retries and replace dialogs report their own
            // result.
            cloudSyncResult.onFail()
        }
    }

    /**
     * The account check runs before the network check, so an expired account asking for mode 0
     * gets the alert, not the snackbar; either failing check reports onFail and stops.
     */
    internal fun synchronize(
        activity: Activity,
        synchronizationMode: Int = 0,
        flagCheckSpcConnection: Boolean = true,
        cloudSpdbPassword: XString? = null,
        manual: Boolean = false,
        cloudSyncResult: CloudSyncResult
    ) {
        SpLog.log("CloudSync.synchronize ( mode $synchronizationMode, flagCheckSpcConnection $flagCheckSpcConnection)")
        this.activity = activity
        if (!checkAccountStatus(synchronizationMode)) {
            cloudSyncResult.onFail()
            return
        }
        if (!checkInternetConnection()) {
            cloudSyncResult.onFail()
            return
        }
        // When true, the sync runs only after SpcConnection.spcConnect succeeds; the replace
        // dialogs pass false to skip this step.
        if (flagCheckSpcConnection) {
            SpcConnection.spcConnect(activity, object : SpcConnection.SpcConnectResult {
                override fun onSuccess() {
                    doSynchronizationAndShowResult(
                        synchronizationMode, cloudSpdbPassword,
                        manual, cloudSyncResult
                    )
                    // Cleared once the attempt returns, whether it reported success or failure;
                    // the branch without a connect leaves the flag as it was.
                    isLastCloudSyncRequired = false
                }

                override fun onFail() {
                    // Caches even though no sync ran, as synchronizeSharedItems does on the sync
                    // path.
                    spAppManager.cache()
                    cloudSyncResult.onFail()
                }
            })
        } else {
            doSynchronizationAndShowResult(
                synchronizationMode,
                cloudSpdbPassword,
                manual,
                cloudSyncResult
            )
        }
    }
}
