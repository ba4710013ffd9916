/*
 * Refreshes sync status once, without unlock checks or looping.
 */
package unnamed

import android.app.Activity

private suspend fun SyncManager.singleWait(activity: Activity, timeout: Long) {
    refreshSyncStatus(activity, timeout)
}
