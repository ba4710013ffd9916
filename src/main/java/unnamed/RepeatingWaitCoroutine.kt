/*
 * Keeps sync status fresh while the calling coroutine stays active and isUnlockCurrent stays true.
 * It refreshes once, then loops: check unlock, delay, check cancellation, check unlock again,
 * refresh. The first false check or a cancelled job ends the function without throwing.
 */
package unnamed

import android.app.Activity
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay

private suspend fun SyncManager.repeatingWait(activity: Activity, timeout: Long) {
    // Returns at once if the job is already cancelled; with no Job in the context this check is
    // skipped.
    currentCoroutineContext()[Job]?.let { job ->
        if (!job.isActive) return@repeatingWait
    }
    if(!isUnlockCurrent(activity, timeout))
        return

    refreshSyncStatus(activity, timeout)
    while (true) {
        if(!isUnlockCurrent(activity, timeout))
            return
        // delay suspends without blocking the thread and throws CancellationException if the
        // coroutine is cancelled while waiting.
        delay(SyncManager.TIMEOUT_NANOS)
        currentCoroutineContext()[Job]?.let { job ->
            if (!job.isActive) return@repeatingWait
        }
        // Checked again after the pause because the unlock state may have changed during it.
        if(!isUnlockCurrent(activity, timeout))
            return
        refreshSyncStatus(activity, timeout)
    }
}
