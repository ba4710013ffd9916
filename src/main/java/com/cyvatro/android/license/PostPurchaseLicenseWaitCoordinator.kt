/*
 * Tracks a two-stage wait after an in-app purchase: first a loop that asks the billing wrapper for
 * pending purchases, then a loop that calls the server via homeCall until the license can appear.
 * Billing callbacks move between the phases. The phase is also persisted in SettingsPref, so
 * resumePersistedWaitIfNeeded can restart the matching loop later, and a 24-hour limit drops stale
 * state. Each loop runs on its own thread, polling every 20 s for at most 15 rounds, and starting
 * a loop interrupts the previous thread. Observers get LicenseWaitSnapshot values through a replay
 * relay, posted on the main thread.
 */
package com.cyvatro.android.license

import android.os.Handler
import android.os.Looper
import com.jakewharton.rxrelay2.ReplayRelay
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.core.preferences.SettingsPref.PostPurchaseWaitPhase
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spc.SpcManager
import com.cyvatro.android.spc.api.ifc.SpcException
import io.reactivex.Observable
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton

/**
 * Construction registers the billing purchase listener in init, so every extra instance would
 * register another listener.
 */
@Singleton
class PostPurchaseLicenseWaitCoordinator @Inject constructor(
    private val billingWrapper: BillingWrapper,
    private val spAppManager: Provider<SpAppManager>,
    private val spcManager: SpcManager,
    private val settingsPref: SettingsPref
) {

    companion object {
        /** Doba mezi iteracemi poll cyklu. */
        private const val POLL_INTERVAL_MS = 20_000L
        /** Maximální počet iterací poll cyklu (~5 minut při 20s intervalu). */
        private const val MAX_POLL_COUNT = 15
    }

    /**
     * The thread that currently owns the poll loop; each worker compares itself against this in
     * its finally block to decide whether it may still reset the shared state.
     */
    @Volatile
    private var pollThread: Thread? = null
    /**
     * In-memory flag for a live loop, unlike the persisted phase, which survives process restarts.
     */
    private val waiting = AtomicBoolean(false)

    /**
     * Replay size 1 hands the latest snapshot to each new subscriber at once.
     */
    private val snapshotRelay = ReplayRelay.createWithSize<LicenseWaitSnapshot>(1)

    fun observeSnapshots(): Observable<LicenseWaitSnapshot> {
        return snapshotRelay.hide()
    }

    /**
     * Phase of the live loop, or NONE when no loop runs; the persisted phase can stay set while
     * this is NONE.
     */
    @Volatile
    private var runningPhase: PostPurchaseWaitPhase = PostPurchaseWaitPhase.NONE

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * True also while a persisted phase waits without a thread, e.g. after Success while the app
     * is locked.
     */
    val isWaitingModeActive: Boolean
        get() = waiting.get() || settingsPref.postPurchaseWaitPhase != PostPurchaseWaitPhase.NONE

    init {
        attachBillingWrapperEvents()
    }

    fun attachBillingWrapperEvents() {
        SpLog.log("PostPurchaseLicenseWaitCoordinator: attachBillingWrapperEvents")
        billingWrapper.setPurchaseListener(object : PurchaseProcessedCallback {
            override fun onPurchaseStarted() {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: onPurchaseStarted")
                // The timestamp is written only when it is -1, so a repeated purchase start keeps
                // the first time for the 24-hour expiry.
                ensurePurchaseStartTimestamp()
                // Only the phase is persisted here; no poll loop starts until ConnectionError or a
                // resume.
                setPersistedPhase(PostPurchaseWaitPhase.PURCHASE_PROCESSING)
                emitWaitStateOnMain()
            }

            override fun onPurchaseCancelled() {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: onPurchaseCancelled")
                stopWait()
            }

            override fun onPurchaseProcessed(status: PurchaseStatus) {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: onPurchaseProcessed status=$status")
                handlePurchaseProcessedFromBilling(status)
            }
        })
    }

    fun resumePersistedWaitIfNeeded() {
        // The expiry check runs first, so an expired or timestamp-less wait is dropped instead of
        // restarted.
        clearPostPurchaseLicenseWaitIfExpired()
        when (settingsPref.postPurchaseWaitPhase) {
            PostPurchaseWaitPhase.NONE -> {
            }
            PostPurchaseWaitPhase.PURCHASE_PROCESSING -> {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: resumePersistedWaitIfNeeded() -> runPurchaseProcessing")
                runPurchaseProcessing()
            }
            PostPurchaseWaitPhase.LICENSE_ACTIVATION -> {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: resumePersistedWaitIfNeeded() -> runWaiting")
                runWaiting()
            }
        }
    }

    fun handlePurchaseProcessedFromBilling(status: PurchaseStatus) {
        when (status) {
            PurchaseStatus.Success -> {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: Success -> runWaiting")
                // The phase is persisted before the lock check, so a locked app keeps
                // LICENSE_ACTIVATION for a later resumePersistedWaitIfNeeded.
                setPersistedPhase(PostPurchaseWaitPhase.LICENSE_ACTIVATION)
                if (spAppManager.get().isLocked) {
                    SpLog.log("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: App locked")
                    return
                }
                runWaiting()
            }
            PurchaseStatus.Error -> {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: Error -> stopWait")
                stopWait()
            }
            PurchaseStatus.ConnectionError -> {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: ConnectionError -> runPurchaseProcessing")
                setPersistedPhase(PostPurchaseWaitPhase.PURCHASE_PROCESSING)
                if (spAppManager.get().isLocked) {
                    SpLog.log("PostPurchaseLicenseWaitCoordinator: handlePurchaseProcessedFromBilling: App locked")
                    return
                }
                runPurchaseProcessing()
            }
        }
    }

    /**
     * Synchronized together with runWaiting so two starts cannot interleave; stopWait takes no
     * lock.
     */
    @Synchronized
    fun runPurchaseProcessing() {
        // A repeat call for the phase already running keeps the live loop; a call while the other
        // phase runs replaces it.
        if (waiting.get() && runningPhase == PostPurchaseWaitPhase.PURCHASE_PROCESSING) {
            SpLog.log("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing skipped, already waiting")
            return
        }
        SpLog.log("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing")
        interruptPollThread()
        waiting.set(true)
        // runningPhase changes before the new thread is assigned, so an interrupted thread from
        // the other phase fails the phase check in its finally block and leaves this state alone.
        runningPhase = PostPurchaseWaitPhase.PURCHASE_PROCESSING
        setPersistedPhase(PostPurchaseWaitPhase.PURCHASE_PROCESSING)
        emitWaitStateOnMain()

        pollThread = Thread({
            val thisThread = Thread.currentThread()
            SpLog.log("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing poll loop started")
            try {
                var count = 0
                // Ends on stop, on a phase switch or after 15 rounds; a sleep follows each call,
                // so a full run takes about 15 × 20 s = 300 s.
                while (waiting.get() && runningPhase == PostPurchaseWaitPhase.PURCHASE_PROCESSING && count < MAX_POLL_COUNT) {
                    count++
                    SpLog.log("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing poll $count/$MAX_POLL_COUNT")
                    try {
                        // Only BillingWrapperException is caught and logged, so the next round
                        // still runs after such a failure.
                        billingWrapper.checkPendingPurchases()
                    } catch (e: BillingWrapperException) {
                        SpLog.logException("PostPurchaseLicenseWaitCoordinator: checkPendingPurchases failed during poll", e)
                    }
                    // Checked again after the blocking call so a stop or phase switch during it
                    // skips the sleep.
                    if (!waiting.get() || runningPhase != PostPurchaseWaitPhase.PURCHASE_PROCESSING) {
                        break
                    }
                    // An interrupt usually lands here and ends the loop through
                    // InterruptedException.
                    Thread.sleep(POLL_INTERVAL_MS)
                }
                SpLog.log("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing finished count=$count")
            } catch (e: InterruptedException) {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: purchase processing poll interrupted")
            } finally {
                // Resets only in-memory state; the persisted phase stays, so after 15 rounds or an
                // interrupt isWaitingModeActive is still true and a resume can restart the loop.
                if (pollThread === thisThread && runningPhase == PostPurchaseWaitPhase.PURCHASE_PROCESSING) {
                    SpLog.log("PostPurchaseLicenseWaitCoordinator: runPurchaseProcessing cleanup")
                    pollThread = null
                    waiting.set(false)
                    runningPhase = PostPurchaseWaitPhase.NONE
                    emitWaitStateOnMain()
                }
            }
        }, "PostPurchaseProcessingWait").apply { start() }
    }

    @Synchronized
    fun runWaiting() {
        if (waiting.get() && runningPhase == PostPurchaseWaitPhase.LICENSE_ACTIVATION) {
            SpLog.log("PostPurchaseLicenseWaitCoordinator: runWaiting skipped, already waiting")
            return
        }
        SpLog.log("PostPurchaseLicenseWaitCoordinator: runWaiting")
        interruptPollThread()
        waiting.set(true)
        runningPhase = PostPurchaseWaitPhase.LICENSE_ACTIVATION
        setPersistedPhase(PostPurchaseWaitPhase.LICENSE_ACTIVATION)
        emitWaitStateOnMain()

        pollThread = Thread({
            val thisThread = Thread.currentThread()
            SpLog.log("PostPurchaseLicenseWaitCoordinator: runWaiting poll loop started")
            try {
                var count = 0
                // Same bounds as the processing loop: at most 15 homeCall rounds, about 300 s.
                while (waiting.get() && runningPhase == PostPurchaseWaitPhase.LICENSE_ACTIVATION && count < MAX_POLL_COUNT) {
                    count++
                    SpLog.log("PostPurchaseLicenseWaitCoordinator: runWaiting poll $count/$MAX_POLL_COUNT")
                    try {
                        // SpcException is logged and the next round still runs.
                        spcManager.homeCall()
                    } catch (e: SpcException) {
                        SpLog.logException("PostPurchaseLicenseWaitCoordinator: homeCall failed during poll", e)
                    }
                    if (!waiting.get() || runningPhase != PostPurchaseWaitPhase.LICENSE_ACTIVATION) {
                        break
                    }
                    // Posted after each server call so observers can check the license again;
                    // skipped when the wait was stopped during the call.
                    emitPollSnapshotOnMain()
                    Thread.sleep(POLL_INTERVAL_MS)
                }
                SpLog.log("PostPurchaseLicenseWaitCoordinator: runWaiting finished count=$count")
            } catch (e: InterruptedException) {
                SpLog.log("PostPurchaseLicenseWaitCoordinator: poll interrupted")
            } finally {
                // As in the processing loop, a natural end or a lock interrupt keeps the persisted
                // LICENSE_ACTIVATION phase.
                if (pollThread === thisThread && runningPhase == PostPurchaseWaitPhase.LICENSE_ACTIVATION) {
                    SpLog.log("PostPurchaseLicenseWaitCoordinator: runWaiting cleanup")
                    pollThread = null
                    waiting.set(false)
                    runningPhase = PostPurchaseWaitPhase.NONE
                    emitWaitStateOnMain()
                }
            }
        }, "PostPurchaseLicenseWait").apply { start() }
    }

    /**
     * Flags are cleared before the interrupt so the loop conditions fail even if the thread is
     * inside a call; the persisted phase and timestamp are also reset, so the next purchase
     * records a new start time.
     */
    fun stopWait() {
        SpLog.log("PostPurchaseLicenseWaitCoordinator: stopWait()")
        waiting.set(false)
        runningPhase = PostPurchaseWaitPhase.NONE
        interruptPollThread()
        setPersistedPhase(PostPurchaseWaitPhase.NONE)
        settingsPref.postPurchaseLicenseWaitPurchaseStartTimestamp = -1L
        emitWaitStateOnMain()
    }

    /**
     * Only interrupts: the persisted phase and timestamp stay, and the thread's finally block
     * resets just the in-memory state, so the wait can be resumed later.
     */
    fun stopWaitForLock() {
        SpLog.log("PostPurchaseLicenseWaitCoordinator: stopWaitForLock()")
        interruptPollThread()
    }

    fun interruptPollThread() {
        pollThread?.interrupt()
    }

    fun emitPollSnapshotOnMain() {
        emitOnMain(LicenseWaitSnapshotReason.POLL_AFTER_SYNC)
    }

    fun emitWaitStateOnMain() {
        emitOnMain(LicenseWaitSnapshotReason.WAIT_STATE_CHANGED)
    }

    /**
     * The snapshot is built inside the posted block, at the time the main thread runs it.
     */
    fun emitOnMain(reason: LicenseWaitSnapshotReason) {
        mainHandler.post {
            snapshotRelay.accept(buildSnapshot(reason))
        }
    }

    fun buildSnapshot(reason: LicenseWaitSnapshotReason): LicenseWaitSnapshot {
        return LicenseWaitSnapshot(reason)
    }

    fun ensurePurchaseStartTimestamp() {
        // -1 is the marker for no recorded start.
        if (settingsPref.postPurchaseLicenseWaitPurchaseStartTimestamp == -1L) {
            settingsPref.postPurchaseLicenseWaitPurchaseStartTimestamp = System.currentTimeMillis()
        }
    }

    fun setPersistedPhase(phase: PostPurchaseWaitPhase) {
        settingsPref.postPurchaseWaitPhase = phase
    }

    /**
     * Limit is 24 × 60 × 60 × 1000 = 86,400,000 ms; a start 90,000,000 ms ago (25 h) is cleared,
     * one 3,600,000 ms ago is kept. A missing timestamp clears only the phase, since the timestamp
     * is already -1.
     */
    fun clearPostPurchaseLicenseWaitIfExpired() {
        if (settingsPref.postPurchaseWaitPhase == PostPurchaseWaitPhase.NONE) {
            return
        }
        val start = settingsPref.postPurchaseLicenseWaitPurchaseStartTimestamp
        if (start == -1L) {
            SpLog.log("PostPurchaseLicenseWaitCoordinator: post-purchase wait has no start timestamp, clearing persisted state")
            setPersistedPhase(PostPurchaseWaitPhase.NONE)
            return
        }
        val elapsed = System.currentTimeMillis() - start
        if (elapsed > 24 * 60 * 60 * 1000L) {
            SpLog.log("PostPurchaseLicenseWaitCoordinator: post-purchase license wait expired, clearing persisted state")
            setPersistedPhase(PostPurchaseWaitPhase.NONE)
            settingsPref.postPurchaseLicenseWaitPurchaseStartTimestamp = -1L
        }
    }
}
