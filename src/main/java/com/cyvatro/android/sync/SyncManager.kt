/*
 * Coordinates every way the vault is synchronized. It picks no sync, cloud or local folder from
 * brandSyncDetails.syncMethod (0, 1 or 2) and runs that sync through CloudSync, LocalSync or
 * SharedItemManager, with shared and cloud sync calls counted in operationCount. Results reach
 * screens through three PublishSubjects: one fires after a sync or cache refresh, one carries a
 * SyncStatus pair of cloud and shared flags, and one carries a newly chosen method. initialization
 * must be called once so that CloudSync and LocalSync after-sync events are forwarded, and
 * processSyncAfterUnlock starts a coroutine that rechecks sync status every minute. Several cloud
 * paths first run a database integrity check and stop when it reports damage.
 */
package com.cyvatro.android.sync

import android.app.Activity
import android.content.res.Resources
import com.cyvatro.android.R
import com.cyvatro.android.activity.expiration.startBuyLicenseActivity
import com.cyvatro.android.activity.preferences.SettingsActivity
import com.cyvatro.android.core.DatabaseDamageDetector
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.async.AsyncTaskWithDialog
import com.cyvatro.android.core.enc.XString
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.dialogs.DatabaseDamageDialog
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.misc.Connection
import com.cyvatro.android.misc.SpDialogs
import com.cyvatro.android.model.SPItem
import com.cyvatro.android.model.acc.AccountWeb
import com.cyvatro.android.spc.SpcConnection
import com.cyvatro.android.spc.api.ifc.SpcException
import com.cyvatro.android.spsl.SharedItemManager
import com.cyvatro.android.spsl.api.ifc.SpslException
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.atomic.AtomicInteger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * One instance is shared app-wide, so the subjects, jobs and counter below are global state for
 * every screen that injects it.
 */
@Singleton
class SyncManager @Inject constructor() {

    /**
     * Used only to look up snackbar message strings.
     */
    @Inject
    lateinit var resources: Resources

    /**
     * Only written here, by changeSyncMethod; every branch reads the method from brandSyncDetails
     * instead.
     */
    @Inject
    lateinit var settingsPref: SettingsPref

    @Inject
    lateinit var cloudSync: CloudSync

    @Inject
    lateinit var localSync: LocalSync

    @Inject
    lateinit var sharedItemManager: SharedItemManager

    @Inject
    lateinit var spAppManager: SpAppManager

    @Inject
    lateinit var connection: Connection

    /**
     * Its syncMethod decides every branch in this class, and any value other than 1 counts as not
     * cloud.
     */
    @Inject
    lateinit var brandSyncDetails: BrandSyncDetails

    /**
     * Shown, with this manager passed in, when the integrity check reports damage.
     */
    @Inject
    lateinit var databaseDamageDialog: DatabaseDamageDialog

    /**
     * Fires with no payload after a sync or cache refresh, including events forwarded from
     * CloudSync and LocalSync; a PublishSubject keeps no last value, so only subscribers present
     * at that moment receive it.
     */
    private val afterSyncSubject: PublishSubject<Unit> = PublishSubject.create()
    /**
     * Receives one SyncStatus per completed status check, whether it came from the minute watcher
     * or from triggerSyncStatusUpdate.
     */
    private val syncStatusChangedSubject: PublishSubject<SyncStatus> = PublishSubject.create()
    /**
     * Carries the new method number after changeSyncMethod has stored it.
     */
    private val afterSyncMethodChangedSubject: PublishSubject<Int> = PublishSubject.create()

    /**
     * Holds the two forwarding subscriptions made in initialization and is also exposed as
     * operationCompletion.
     */
    private val eventSubscriptions = CompositeDisposable()

    /** The after-sync events and the subscriptions that feed them, as MyDataActivity reads them. */
    @JvmField val syncEvents: Observable<Unit> = afterSyncSubject
    @JvmField val operationCompletion: CompositeDisposable = eventSubscriptions

    /** The periodic status watcher and the latest one-shot status check. */
    @JvmField var brandWatchJob: Job? = null
    @JvmField var statusWatchJob: Job? = null

    /** Syncs running now; DatabaseRepair refuses to repair while this is above zero. */
    val operationCount = AtomicInteger()

    /** The status and sync-method events under the names the list and sharing screens read. */
    @JvmField val syncResults: Observable<SyncStatus> = syncStatusChangedSubject
    @JvmField val statusEvents: Observable<Int> = afterSyncMethodChangedSubject
    /**
     * IO dispatcher with a SupervisorJob, so one failed or cancelled status job does not cancel
     * the others launched in this scope.
     */
    private val syncScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Snapshot from one status check; a flag is false both when no sync is needed and when its
     * check threw.
     */
    data class SyncStatus(
        val isCloudSyncRequired: Boolean,
        val isSharedSyncRequired: Boolean
    )

    /**
     * Each call adds a new pair of subscriptions, so calling it twice would make every forwarded
     * event reach afterSyncSubject twice.
     */
    fun initialization() {
        eventSubscriptions.add(cloudSync.afterSyncObservable.subscribe {
            notifyAfterSyncListeners()
        })

        eventSubscriptions.add(localSync.afterSyncObservable.subscribe {
            notifyAfterSyncListeners()
        })
    }

    /**
     * True unless the method is cloud and the licence is paid; for example method 2 with a paid
     * licence still returns true.
     */
    fun isCloudSyncToSkip(): Boolean {
        return (brandSyncDetails.syncMethod != 1) || spAppManager.stickyAccountInfo.isFreeOrExpired
    }

    /**
     * Free or expired accounts are sent to the purchase screen instead of syncing; otherwise
     * doSync picks the path by sync method.
     */
    fun startSyncManual(activity: Activity) {
        SpLog.logError("MyDataAStart Sync")
        if (spAppManager.stickyAccountInfo.isFreeOrExpired) {
            activity.startBuyLicenseActivity()
            return
        }

        doSync(activity)
    }

    /**
     * Same licence gate as startSyncManual, but only shared items are synced, on a background task
     * that shows a dialog.
     */
    fun startSharedSyncManual(activity: Activity) {
        SpLog.logError("MyDataAStart Sync")
        if (spAppManager.stickyAccountInfo.isFreeOrExpired) {
            activity.startBuyLicenseActivity()
            return
        }

        doSharedSync(activity)
    }

    /**
     * With no sync method chosen, a manual sync only opens the sync page of settings so the user
     * can pick one.
     */
    private fun doNoSync(activity: Activity) {
        SettingsActivity.start(activity, SettingsActivity.SYNC_FRAGMENT_NAME)
    }

    /**
     * The integrity check runs on the caller's thread before the task starts; on damage nothing is
     * synced and the damage dialog appears instead, and the result callbacks below only log.
     */
    private fun doCloudSync(activity: Activity) {
        if (shouldBlockSyncDueToDatabaseDamage(activity)) {
            SpLog.logError("Cloud sync blocked: database integrity check failed")
            return
        }
        object : AsyncTaskWithDialog<Unit>(activity) {
            override fun doInBackground(vararg params: Any?) {
                cloudSynchronize(activity, true, object : CloudSync.CloudSyncResult {
                    override fun onSuccess() {
                        SpLog.log("Synchronization successful")
                    }

                    override fun onFail() {
                        SpLog.logError("Synchronization failed")
                    }
                })
            }
        }.execute()
    }

    private fun doSharedSync(activity: Activity) {
        object : AsyncTaskWithDialog<Unit>(activity) {
            override fun doInBackground(vararg params: Any?) {
                // Elapsed time is measured so that a fast shared sync still leaves the dialog on
                // screen long enough to be seen.
                val startTime = System.nanoTime()

                this@SyncManager.sharedOnlySynchronize()

                // Nanoseconds to milliseconds: a sync of 250000000 ns gives 250.0 ms, so the
                // thread then sleeps 750 ms.
                val length = (System.nanoTime() - startTime) / 1000000.0

                // Keep the progress dialog visible for at least one second
                if (length < 1000) {
                    try {
                        // An interrupt or other error only ends the wait early; the sync itself
                        // has already finished.
                        Thread.sleep(1000 - length.toLong())
                    } catch (e: Exception) {
                    }
                }
            }
        }.execute()
    }

    /**
     * A method value other than 0, 1 or 2 matches no branch, so the call does nothing.
     */
    private fun doSync(activity: Activity) {
        // 0 = no sync, 1 = cloud sync, 2 = local folder sync
        when (brandSyncDetails.syncMethod) {
            0 -> {
                doNoSync(activity)
            }
            1 -> {
                doCloudSync(activity)
            }
            2 -> {
                // Local folder sync runs through LocalSync directly and is not counted in
                // operationCount.
                localSync.doLocalSync(activity)
            }
        }
    }

    /**
     * Runs the shared sync and cache refresh on the caller's thread with no dialog.
     */
    fun syncAfterSharedItemAction() {
        sharedOnlySynchronize()
    }

    /**
     * Only a web account that SharedItemManager reports as shared sets the flag; any other item
     * syncs as a private change. With sync off, the listeners are still told, so screens refresh.
     */
    fun syncOnItemModified(activity: Activity, item: SPItem) {
        if (isSyncEnabled()) {
            val flagContainsSharedItems =
                    (item is AccountWeb && sharedItemManager.isSharedWebAccount(item.id))
            processSyncAfterChanges(activity, flagContainsSharedItems)
        } else {
            notifyAfterSyncListeners()
        }
    }

    /**
     * After a credential is saved from outside the vault screens: with no sync method only the
     * listeners are told, otherwise the change is synced in the background as after an item edit.
     */
    fun postSyncDelayed(activity: Activity) {
        if (isSyncEnabled()) {
            processSyncAfterChanges(activity, false)
        } else {
            notifyAfterSyncListeners()
        }
    }

    /**
     * AsyncTask must be executed from the main thread, hence runOnUiThread; processSync then runs
     * inside doInBackground.
     */
    private fun processSyncAfterChanges(activity: Activity, flagContainsSharedItems: Boolean) {
        activity.runOnUiThread {
            object : AsyncTaskWithDialog<Unit>(activity) {
                override fun doInBackground(vararg params: Any?) {
                    processSync(activity, flagContainsSharedItems)
                }
            }.execute()
        }
    }

    /**
     * Returns at once: both checks run on a new thread, and the callback is invoked on that
     * thread, not the main one. Each check is caught separately, so a failure leaves its own flag
     * false without stopping the other.
     */
    fun checkCloudSyncStatus(activity: Activity, callback: SyncStatusCallback) {
        Thread {
            var isCloudSyncRequired = false
            var isSharedSyncRequired = false

            try {
                // Method 0 leaves the first flag false without asking anything.
                if (brandSyncDetails.syncMethod == 1) {
                    isCloudSyncRequired = cloudSync.isCloudSyncRequired(activity)
                } else if (brandSyncDetails.syncMethod == 2) {
                    isCloudSyncRequired = localSync.isLocalSyncRequired(activity)
                }
            } catch (e: SpcException) {
                SpLog.logError("Spc error while checking cloud sync status: ${e.message}")
            } catch (e: Exception) {
                SpLog.logError("Unknown error while checking cloud sync status: ${e.message}")
            }

            try {
                isSharedSyncRequired = sharedItemManager.isSharedSyncRequired()
            } catch (e: SpslException) {
                SpLog.logError("Spsl error while checking shared sync status: ${e.message}")
            } catch (e: Exception) {
                SpLog.logError("Unknown error while checking shared sync status: ${e.message}")
            }

            callback.onSyncStatusDetermined(isCloudSyncRequired, isSharedSyncRequired)
        }.start()
    }

    /**
     * checkCloudSyncStatus starts its own thread, so this returns once that thread is started and
     * the status reaches syncStatusChangedSubject later.
     */
    private suspend fun updateSyncStatus(activity: Activity) {
        withContext(Dispatchers.IO) {
            checkCloudSyncStatus(activity, object : SyncStatusCallback {
                override fun onSyncStatusDetermined(isCloudSyncRequired: Boolean, isSharedSyncRequired: Boolean) {
                    notifySyncStatusChangedListeners(isCloudSyncRequired, isSharedSyncRequired)
                }
            })
        }
    }

    /**
     * Offline, onComplete runs at once and no server connection is attempted; in both cases the
     * minute status watcher is started again.
     */
    fun processSyncAfterUnlock(activity: Activity, onComplete: Runnable) {
        if (connection.isConnection) {
            verifyMasterPassword(activity, onComplete)
        } else {
            onComplete.run()
        }
        
        // Start periodic sync status updates
        runSyncStatusUpdateTimer(activity)
    }

    /**
     * Only the cloud method syncs before a master password change; other methods report success at
     * once, while detected database damage reports failure.
     */
    fun syncBeforeMpChange(activity: Activity, callback: CloudSync.CloudSyncResult) {
        if (brandSyncDetails.syncMethod != 1) {
            callback.onSuccess()
            return
        }
        if (shouldBlockSyncDueToDatabaseDamage(activity)) {
            callback.onFail()
            return
        }
        cloudSynchronize(activity, false, object : CloudSync.CloudSyncResult {
            override fun onSuccess() {
                callback.onSuccess()
            }

            override fun onFail() {
                callback.onFail()
            }
        })
    }

    /**
     * The old password goes to CloudSync as the cloud database password, with mode 0. onComplete
     * runs on every outcome, including failure and detected damage; for methods other than cloud,
     * a shared sync runs first.
     */
    fun syncAfterMpChange(activity: Activity, oldDatabasePassword: XString, onComplete: Runnable) {
        if (brandSyncDetails.syncMethod != 1) {
            sharedOnlySynchronize()
            onComplete.run()
            return
        }
        if (shouldBlockSyncDueToDatabaseDamage(activity)) {
            onComplete.run()
            return
        }
        cloudSynchronize(activity, 0, true, oldDatabasePassword, object : CloudSync.CloudSyncResult {
            override fun onSuccess() {
                onComplete.run()
            }

            override fun onFail() {
                onComplete.run()
            }
        })
    }

    /**
     * On success the local database is reopened with initSpdb before the shared sync, then the
     * caller is told, and only then do after-sync listeners fire.
     */
    fun downloadCloudDb(activity: Activity, callback: CloudSync.CloudSyncResult) {
        // Synchronization mode 1 downloads the cloud database
        cloudSynchronize(
            activity,
            1,
            true,
            null,
            object : CloudSync.CloudSyncResult {
                override fun onSuccess() {
                    spAppManager.initSpdb()
                    sharedOnlySynchronize()
                    callback.onSuccess()
                    notifyAfterSyncListeners()
                }

                override fun onFail() {
                    callback.onFail()
                }
            }
        )
    }

    /**
     * A paid cloud account uploads the local database; a free or expired one gets an error
     * snackbar and onSuccess never runs. Other methods only sync shared items before onSuccess.
     */
    fun createAndUploadDb(activity: Activity, onSuccess: Runnable) {
        if (brandSyncDetails.syncMethod == 1) {
            if (!spAppManager.stickyAccountInfo.isFreeOrExpired) {
                putDB2Cloud(activity, onSuccess)
            } else {
                SpDialogs.showSnackbar(
                    activity,
                    resources.getString(R.string.could_not_create_account),
                    true,
                    SpDialogs.ToastStyle.ERROR
                )
            }
        } else {
            sharedOnlySynchronize()
            onSuccess.run()
        }
    }

    fun isOffline(): Boolean = !connection.isConnection

    /**
     * Reads the flags kept from the last sync; no new check runs.
     */
    fun isSyncRequired(): Boolean = isLastDatabaseSyncRequired

    /** The drawer's "Sync now". */
    fun startSyncFromMyData(activity: Activity) = startSyncManual(activity)

    fun synchronizeNow() = sharedOnlySynchronize()

    fun isSyncEnabled(): Boolean {
        return brandSyncDetails.syncMethod != 0
    }

    fun isCloudSyncEnabled(): Boolean {
        return brandSyncDetails.syncMethod == 1
    }

    /**
     * The preference is written before the event, so a subscriber that reacts by reading
     * settingsPref already sees the new value.
     */
    fun changeSyncMethod(syncMethod: Int) {
        settingsPref.setSyncMethod(syncMethod)
        notifyAfterSyncMethodChangedListeners(syncMethod)
    }

    /**
     * A failure is shown as a snackbar, and onSuccess is not run.
     */
    private fun putDB2Cloud(activity: Activity, onSuccess: Runnable) {
        uploadDbToCloud(
            activity,
            object : CloudSync.CloudSyncResult {
                override fun onSuccess() {
                    onSuccess.run()
                }

                override fun onFail() {
                    SpDialogs.showSnackbar(
                        activity,
                        resources.getString(R.string.db_download_failed),
                        true,
                        SpDialogs.ToastStyle.ERROR
                    )
                }
            }
        )
    }

    private fun uploadDbToCloud(activity: Activity, callback: CloudSync.CloudSyncResult) {
        // Offline, only a snackbar is shown and the callback is never called, so the caller gets
        // neither success nor failure.
        if (!connection.isConnection) {
            SpDialogs.showSnackbar(
                activity,
                resources.getString(R.string.you_are_not_connected_to_the_internet),
                true,
                SpDialogs.ToastStyle.ERROR
            )
        } else {
            // Synchronization mode 2 uploads the local database
            cloudSynchronize(
                activity,
                2,
                false,
                null,
                object : CloudSync.CloudSyncResult {
                    override fun onSuccess() {
                        callback.onSuccess()
                    }

                    override fun onFail() {
                        callback.onFail()
                    }
                }
            )
        }
    }

    /**
     * Returns cache()'s result on the offline and cloud-skipped private paths, and true otherwise.
     * Offline, only the cache is refreshed and no callback runs. With cloud skipped, a shared item
     * triggers a shared sync and onFinish, but not onComplete. A private change launches a status
     * check instead. On the cloud path, onComplete then onFinish run after success, failure or
     * detected damage.
     */
    @JvmOverloads
    fun processSync(activity: Activity, flagContainsSharedItems: Boolean = false, onComplete: Runnable = Runnable {}, onFinish: Runnable = Runnable {}): Boolean {
        if (!connection.isConnection) {
            return spAppManager.cache()
        }

        if (isCloudSyncToSkip()) {
            return if (!flagContainsSharedItems) {
                syncScope.launch { updateSyncStatus(activity) }
                spAppManager.cache()
            } else {
                sharedOnlySynchronize()
                onFinish.run()
                true
            }
        }

        if (shouldBlockSyncDueToDatabaseDamage(activity)) {
            onComplete.run()
            onFinish.run()
            return true
        }

        cloudSynchronize(
            activity,
            false,
            object : CloudSync.CloudSyncResult {
                override fun onSuccess() {
                    SpLog.log("Synchronization successful")
                    onComplete.run()
                    onFinish.run()
                }

                override fun onFail() {
                    SpLog.logError("Synchronization failed")
                    onComplete.run()
                    onFinish.run()
                }
            }
        )
        return true
    }

    /**
     * Both outcomes refresh the cache and run the damage check before onComplete; only a
     * successful connection also fires the after-sync event.
     */
    private fun verifyMasterPassword(activity: Activity, onComplete: Runnable) {
        SpcConnection.spcConnect(
            activity,
            object : SpcConnection.SpcConnectResult {
                override fun onSuccess() {
                    spAppManager.cache()
                    notifyAfterSyncListeners()
                    checkDatabaseDamage(activity)
                    onComplete.run()
                }

                override fun onFail() {
                    spAppManager.cache()
                    checkDatabaseDamage(activity)
                    onComplete.run()
                }
            }
        )
    }

    /**
     * Public entry to the damage check; the result is dropped, so the only effect is the dialog
     * when damage is found.
     */
    fun checkDatabaseDamage(activity: Activity) {
        SpLog.medium("SyncManager.checkDatabaseDamage called, activity=$activity")
        shouldBlockSyncDueToDatabaseDamage(activity)
    }

    /**
     * Returns true only when DatabaseDamageDetector reports damage; a null spdbManager counts as
     * undamaged, so sync goes ahead. The dialog is posted to the UI thread so this can be called
     * from a background task.
     */
    private fun shouldBlockSyncDueToDatabaseDamage(activity: Activity): Boolean {
        val sdbManager = spAppManager.spdbManager
        if (sdbManager == null) {
            SpLog.logError("SyncManager.checkDatabaseDamage: spdbManager is null")
            return false
        }
        
        SpLog.medium("SyncManager.checkDatabaseDamage: checking integrity, openStatus=${sdbManager.openStatus}")
        
        val result = DatabaseDamageDetector.checkDatabaseIntegrity(sdbManager)
        
        SpLog.medium("SyncManager.checkDatabaseDamage: integrity check result=$result")
        
        if (result) {
            SpLog.medium("SyncManager.checkDatabaseDamage: damage detected, showing dialog on UI thread")
            activity.runOnUiThread {
                SpLog.medium("SyncManager.checkDatabaseDamage: on UI thread, calling showDamageDetected")
                databaseDamageDialog.showDamageDetected(this)
            }
            return true
        }
        
        SpLog.medium("SyncManager.checkDatabaseDamage: no damage detected")
        return false
    }

    /**
     * Shared sync followed by a cache refresh, both on the caller's thread and counted in
     * operationCount.
     */
    private fun sharedOnlySynchronize() {
        counted {
            sharedItemManager.synchronize()
            spAppManager.cache()
        }
    }

    /**
     * The finally block keeps the counter balanced even when the sync throws, so each call leaves
     * the count where it found it.
     */
    private inline fun counted(sync: () -> Unit) {
        operationCount.incrementAndGet()
        try {
            sync()
        } finally {
            operationCount.decrementAndGet()
        }
    }

    /**
     * Default CloudSync pass; the manual flag is forwarded unchanged.
     */
    private fun cloudSynchronize(
        activity: Activity,
        manual: Boolean,
        cloudSyncResult: CloudSync.CloudSyncResult
    ) {
        counted {
            cloudSync.synchronize(
                activity,
                manual = manual,
                cloudSyncResult = cloudSyncResult
            )
        }
    }

    /**
     * Callers use mode 0 after a password change, 1 to download the cloud database and 2 to upload
     * the local one.
     */
    private fun cloudSynchronize(
        activity: Activity,
        synchronizationMode: Int,
        flagCheckSpcConnection: Boolean,
        cloudSpdbPassword: XString?,
        cloudSyncResult: CloudSync.CloudSyncResult
    ) {
        counted {
            cloudSync.synchronize(
                activity,
                synchronizationMode,
                flagCheckSpcConnection,
                cloudSpdbPassword,
                cloudSyncResult = cloudSyncResult
            )
        }
    }

    /**
     * The cloud method reads CloudSync's flag; any other method, including 0, reads LocalSync's.
     * Either way, a pending shared sync also makes it true.
     */
    val isLastDatabaseSyncRequired: Boolean
        get() {
            val isDatabaseSyncRequired = if (brandSyncDetails.syncMethod == 1) {
                cloudSync.isLastCloudSyncRequired
            } else {
                localSync.isLastLocalSyncRequired
            }
            return isDatabaseSyncRequired || sharedItemManager.isLastSharedSyncRequired()
        }

    val isLastSharedSyncRequired: Boolean
        get() = sharedItemManager.isLastSharedSyncRequired()

    /**
     * Any earlier watcher is cancelled so repeated unlocks keep a single one. The first check runs
     * at once, then one runs every 60000 ms (one minute).
     */
    fun runSyncStatusUpdateTimer(activity: Activity) {
        // The lock stops two concurrent calls from each cancelling and then both launching, which
        // would leave two watchers running.
        synchronized(this) {
            brandWatchJob?.cancel()
            statusWatchJob?.cancel()
            // A pending one-shot check is dropped too, since the watcher's first pass runs the
            // same check at once.
            statusWatchJob = null
            brandWatchJob = syncScope.launch {
                while (isActive) {
                    // A check is skipped while the activity is finishing or destroyed, or while the
                    // app is locked. The watcher itself keeps running.
                    if (!activity.isFinishing &&
                        !activity.isDestroyed &&
                        !spAppManager.isLocked()) {
                        updateSyncStatus(activity)
                    }
                    // delay is a suspension point, so cancelling the job ends the loop here
                    // without another check.
                    delay(60000L)
                }
            }
        }
    }

    fun startStatusWatcher(activity: Activity) = runSyncStatusUpdateTimer(activity)

    fun getAfterSyncObservable(): Observable<Unit> {
        return afterSyncSubject
    }

    fun getSyncStatusChangedObservable(): Observable<SyncStatus> {
        return syncStatusChangedSubject
    }
    
    /**
     * The lock pairs cancel and relaunch, so at most one one-shot job is held; a check whose
     * thread has already started still delivers its result.
     */
    fun triggerSyncStatusUpdate(activity: Activity) {
        SpLog.log("SyncManager: triggerSyncStatusUpdate() - performing real-time sync status check")
        
        synchronized(this) {
            statusWatchJob?.cancel()
            statusWatchJob = syncScope.launch {
                updateSyncStatus(activity)
            }
        }
    }

    fun getAfterSyncMethodChangedObservable(): Observable<Int> {
        return afterSyncMethodChangedSubject
    }

    /**
     * Called from background threads as well as the main one; subscribers receive events on the
     * emitting thread unless they use observeOn.
     */
    private fun notifyAfterSyncListeners() {
        afterSyncSubject.onNext(Unit)
    }

    fun emitSyncEvent() = notifyAfterSyncListeners()

    private fun notifySyncStatusChangedListeners(isCloudSyncRequired: Boolean, isSharedSyncRequired: Boolean) {
        syncStatusChangedSubject.onNext(SyncStatus(isCloudSyncRequired, isSharedSyncRequired))
    }

    private fun notifyAfterSyncMethodChangedListeners(method: Int) {
        afterSyncMethodChangedSubject.onNext(method)
    }

    fun finalization() {
    }

    /**
     * Implementations are called on the thread started by checkCloudSyncStatus, not on the main
     * thread.
     */
    interface SyncStatusCallback {
        fun onSyncStatusDetermined(isCloudSyncRequired: Boolean, isSharedSyncRequired: Boolean)
    }

    companion object {
    }
}
