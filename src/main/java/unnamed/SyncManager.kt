/*
 * Decides whether cloud, local or shared sync is needed, and publishes a SyncStatus to
 * syncResults. It runs vault operations through VaultOperationWithWaitScreen sequences and counts
 * each one in a lazily created atomic counter. It also starts syncs according to the brand's sync
 * type. refreshSyncStatus serializes checks on accessSemaphore and holds the vault access lock
 * around them. It drops its result whenever the activity is finishing or destroyed, or whenever
 * the unlock generation captured at launch is no longer current. startStatusWatcher repeats that
 * check every minute on an IO coroutine, and triggerSyncStatusUpdate runs it once. All lateinit
 * fields must be set before any method reads them.
 */
package unnamed

import android.app.Activity
import android.content.res.Resources
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.cyvatro.android.activity.preferences.SettingsActivity
import com.cyvatro.android.core.DatabaseDamageDetector
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen
import com.cyvatro.android.core.async.WaitScreenSession
import com.cyvatro.android.core.enc.XString
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spsl.SharedItemManager
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.coroutineContext
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SyncManager {
    /**
     * Created on first use by operationCount.
     */
    private var operationCounter: AtomicInteger? = null
    /**
     * SupervisorJob keeps a failing launched job from cancelling the other jobs in this scope.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
    lateinit var settingsPref: SettingsPref
    lateinit var spAppManager: SpAppManager
    lateinit var brandSyncDetails: BrandSyncDetails
    val syncEvents = AccessibilityStateSource()
    lateinit var vaultCoordinator: DatabaseDamageDialog
    lateinit var localSync: LocalSyncChecker
    lateinit var cloudSync: CloudSync
    lateinit var sharedItemManager: SharedItemManager
    lateinit var featureFlag: FeatureFlag
    lateinit var lifecycleTracker: ContextSource
    lateinit var resources: Resources
    val syncResults = AccessibilityStateSource()
    val statusEvents = AccessibilityStateSource()
    /**
     * Holds the repeating watcher from startStatusWatcher. It and statusWatchJob are only replaced
     * inside synchronized(this).
     */
    var brandWatchJob: Job? = null
    var statusWatchJob: Job? = null
    
    /**
     * Allows at most one refreshSyncStatus to run at a time, whether it came from the periodic
     * watcher or a one-shot trigger.
     */
    val accessSemaphore = Mutex()
    val operationCompletion = CompletionSignal()
    val waitState = VaultOperationWithWaitScreen.State()
    companion object {
        val STATUS_CHECK_INTERVAL: Duration = 1.minutes
        // Sync type 0, which the methods below test as a literal.
        const val NO_SYNC = 0

        // The compareAndSet on finished lets only the first call register afterOperations, and
        // every later call with the same flag does nothing.
        @JvmStatic
        fun finishSequence(
            finished: AtomicBoolean,
            sequence: VaultOperationWithWaitScreen.Sequence,
            startTime: AtomicLong,
            onResult: (Any?) -> Any?,
            resultHandled: AtomicBoolean,
            counter: AtomicInteger,
            success: Boolean
        ) {
            if (finished.compareAndSet(false, true)) {
                sequence.afterOperations(AfterOperationsCallback(startTime, sequence, onResult, success, resultHandled, counter, 1))
            }
        }
    }

    /**
     * Cancellation and isUnlockCurrent are checked before the vault lock, after taking it, between
     * the two checks and before emitting. A cancellation or relock at any step therefore ends the
     * call without publishing. The return@withLock exits inside the try still run the finally, so
     * the vault lock is always released.
     */
    suspend fun refreshSyncStatus(activity: Activity, lockGeneration: Long) {
        accessSemaphore.withLock {
            val context = coroutineContext
            context.ensureActive()
            if (!isUnlockCurrent(activity, lockGeneration)) {
                return@withLock
            }
            val vaultAccessLock = spAppManager.vaultAccessLock
            vaultAccessLock.lock()
            var syncRequired = false
            var sharedSyncRequired = false
            try {
                context.ensureActive()
                // A null spdbManager means there is no database to check, so nothing is published.
                if (!isUnlockCurrent(activity, lockGeneration) || spAppManager.spdbManager == null) {
                    return@withLock
                }
                // Sync type 1 asks cloudSync, 2 asks localSync, and any other type counts as not
                // required.
                syncRequired = try {
                    when ((brandSyncDetails as DefaultBrandSyncDetails).syncType()) {
                        1 -> cloudSync.isSyncRequired(activity)
                        2 -> localSync.isSyncRequired(activity)
                        else -> false
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    SpLog.error("Error while checking database sync status", e)
                    false
                }
                context.ensureActive()
                if (!isUnlockCurrent(activity, lockGeneration)) {
                    return@withLock
                }
                // If this check fails, sharedSyncRequired stays false.
                try {
                    sharedSyncRequired = sharedItemManager.isSharedSyncRequired
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    SpLog.error("Error while checking shared sync status", e)
                }
            } finally {
                vaultAccessLock.unlock()
            }
            context.ensureActive()
            if (isUnlockCurrent(activity, lockGeneration)) {
                // For example, a cloud account that needs sync with no shared changes publishes
                // SyncStatus(true, false).
                syncResults.accept(SyncStatus(syncRequired, sharedSyncRequired))
            }
        }
    }

    fun runVaultOperation(
        activity: Activity,
        sequence: VaultOperationWithWaitScreen.Sequence,
        onStart: () -> Any?,
        continuesSequence: Boolean = false,
        message: XString? = null,
        userInitiated: Boolean = false,
        runMode: Int = 0,
        notifyCompletion: Boolean = true,
        onResult: (Any?) -> Any?
    ) {
        // The count goes up before the sequence is set up. released is shared with CloseCallback
        // and the task so they can coordinate the matching decrement.
        val counter = operationCount()
        counter.incrementAndGet()
        val released = AtomicBoolean()
        try {
            val completion = CompletionSignal()
            sequence.whenClosed(CloseCallback(completion, released, counter, 24))
            val resultHandled = AtomicBoolean()
            val startTime = AtomicLong()
            val task = VaultOperationTask(
                startTime, continuesSequence, this, onStart, runMode, activity, completion, sequence,
                notifyCompletion, message, userInitiated, resultHandled, onResult, released, counter
            )
            // Run mode 1 runs the task as a wait screen session
            if (runMode == 1) {
                sequence.runSession(task)
                return
            }
            // Any run mode other than 1 wraps the task in a SessionRunner and passes it to
            // sequence.run.
            sequence.run(SessionRunner(task, 9))
        } catch (e: Throwable) {
            // Undo the counter increment only once
            if (released.compareAndSet(false, true)) {
                counter.decrementAndGet()
            }
            throw e
        }
    }

    /**
     * The unlocked read is the fast path. The recheck inside synchronized means concurrent first
     * callers share one AtomicInteger.
     */
    fun operationCount(): AtomicInteger {
        val current = operationCounter
        if (current != null) {
            return current
        }
        synchronized(this) {
            var counter = operationCounter
            if (counter == null) {
                counter = AtomicInteger()
                operationCounter = counter
            }
            return counter
        }
    }

    fun isSyncRequired(): Boolean {
        // Only type 1 reads cloudSync, and every other type, 0 included, reads localSync. Either
        // way a pending last shared sync also makes the result true.
        return (if ((brandSyncDetails as DefaultBrandSyncDetails).syncType() == 1) this.cloudSync.localSyncRequired else this.localSync.localSyncRequired) || sharedItemManager.isLastSharedSyncRequired
    }
    /**
     * A relock between capturing generation and this call makes the result false even while the
     * activity is alive.
     */
    fun isUnlockCurrent(activity: Activity, generation: Long): Boolean {
        return !activity.isFinishing && !activity.isDestroyed && spAppManager.isCurrentUnlock(generation)
    }
    fun emitSyncEvent() {
        syncEvents.accept(Unit)
    }
    /**
     * Returns false without running anything when the stage is closed, the activity is gone, the
     * type is 0 or no continue sequence is available. For type 0, a sync event is emitted instead.
     * Otherwise it runs the sequence as a continuation and returns true.
     */
    fun continueOrSync(activity: Activity, stage: WaitScreenSession.Stage): Boolean {
        if (stage.isClosed || activity.isFinishing || activity.isDestroyed) {
            return false
        }
        if ((brandSyncDetails as DefaultBrandSyncDetails).syncType() == 0) {
            emitSyncEvent()
            return false
        }
        val continueAction = ContinueAction(13)
        val sequence = VaultOperationWithWaitScreen.continueSequence(activity, spAppManager, stage, ContinueSequenceCallback(3))
            ?: return false
        runVaultOperation(activity, sequence, SyncManagerStartAction(this, 2), true, onResult = SequenceResultHandler(sequence, continueAction, 0))
        return true
    }
    /**
     * Unlike continueOrSync, this skips the sync-type check. The same runnable goes to both the
     * sequence callback and the result handler.
     */
    fun continueSequenceThen(activity: Activity, stage: WaitScreenSession.Stage, runnable: Runnable): Boolean {
        val sequence = VaultOperationWithWaitScreen.continueSequence(activity, spAppManager, stage, RunnableSequenceCallback(runnable, 4))
            ?: return false
        runVaultOperation(activity, sequence, SyncManagerStartAction(this, 3), true, onResult = SequenceResultHandler(sequence, runnable, 1))
        return true
    }
    /**
     * Both jobs are cancelled first. The generation is captured once, so after a relock the loop
     * keeps running each minute but refreshSyncStatus publishes nothing until a new watcher is
     * started.
     */
    fun startStatusWatcher(activity: AppCompatActivity) {
        synchronized(this) {
            this.brandWatchJob?.cancel()
            this.statusWatchJob?.cancel()
            this.statusWatchJob = null
            val generation = spAppManager.lockGeneration
            this.brandWatchJob = this.coroutineScope.launch {
                while (isActive) {
                    refreshSyncStatus(activity, generation)
                    delay(STATUS_CHECK_INTERVAL)
                }
            }
        }
    }
    /**
     * Shared items are synchronized before spAppManager caches.
     */
    fun synchronizeNow() {
        sharedItemManager.synchronize()
        spAppManager.cache()
    }
    /**
     * Returns true only when the integrity check reports damage, and then the dialog task is
     * queued on the UI thread. A missing database or a clean check returns false.
     */
    fun checkDatabaseDamage(activity: Activity): Boolean {
        val spdbManager = spAppManager.spdbManager
        if (spdbManager == null) {
            Log.e("SpLog", "SyncManager.checkDatabaseDamage: spdbManager is null")
            return false
        }
        SpLog.debug("SyncManager.checkDatabaseDamage: checking integrity, openStatus=${spdbManager.openStatus}")
        val damageDetected = DatabaseDamageDetector.checkDatabaseIntegrity(spdbManager)
        SpLog.debug("SyncManager.checkDatabaseDamage: integrity check result=$damageDetected")
        if (damageDetected) {
            SpLog.debug("SyncManager.checkDatabaseDamage: damage detected, showing dialog on UI thread")
            activity.runOnUiThread(ShowDamageDialogTask(this, 12))
            return true
        }
        SpLog.debug("SyncManager.checkDatabaseDamage: no damage detected")
        return false
    }
    /**
     * If no start sequence can be created, nothing runs. Otherwise the operation is marked as user
     * initiated.
     */
    fun startSync(activity: Activity, target: SyncTarget) {
        val manager = spAppManager
        val sequence = VaultOperationWithWaitScreen.startSequence(activity, manager, this.waitState, StartSequenceCallback(activity, 1))
            ?: return
        runVaultOperation(activity, sequence, SyncTargetStartAction(target, 24), userInitiated = true, onResult = SyncResultHandler(target, activity, sequence, 5))
    }
    fun startSyncFromMyData(activity: Activity) {
        Log.e("SpLog", "MyDataAStart Sync")
        // Free or expired accounts go to the security dashboard before the sync type is looked at.
        // A type outside 0 to 2 does nothing.
        if (spAppManager.stickyAccountInfo.isFreeOrExpired) {
            MyDataActivity.openSecurityDashboard(activity)
            return
        }
        // Sync type: 0 none, 1 cloud, 2 local
        when ((brandSyncDetails as DefaultBrandSyncDetails).syncType()) {
            0 -> SettingsActivity.start(activity, SettingsActivity.ACCOUNT_FRAGMENT_NAME)
            1 -> startSync(activity, SyncTarget.CLOUD)
            2 -> startSync(activity, SyncTarget.LOCAL)
        }
    }

    /**
     * Only the previous one-shot check is cancelled, and brandWatchJob keeps running. Both can
     * queue on accessSemaphore, which runs them one after another.
     */
    fun triggerSyncStatusUpdate(activity: Activity) {
        synchronized(this) {
            SpLog.info("SyncManager: triggerSyncStatusUpdate() - performing real-time sync status check")
            this.statusWatchJob?.cancel()
            // Trigger real-time sync status check
            val generation = spAppManager.lockGeneration
            this.statusWatchJob = this.coroutineScope.launch {
                refreshSyncStatus(activity, generation)
            }
        }
    }
}
