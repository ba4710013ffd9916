/*
 * Runs the password health check on a background thread and reports it to observers. A check
 * starts from a five-minute timer, from startAfterUnlockVerification after unlock, or from
 * startManualVerification, and each passes through refreshData's guards. The worker runs
 * spphManager.refreshData and then processBreaches, emitting stage changes, throttled progress, a
 * busy signal and a finish signal through the subjects. A stored check number tracks forced checks
 * that have not finished, so that later unlocks retry them forced.
 */
package com.cyvatro.android.securitydashboard

import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cyvatro.android.CyvaTroApp
import com.cyvatro.android.core.SpAppManager
import com.cyvatro.android.core.preferences.SettingsPref
import com.cyvatro.android.logging.SpLog
import com.cyvatro.android.spph.api.SpphWrapper
import com.cyvatro.android.spph.api.ifc.SpphException
import com.cyvatro.android.spph.api.ifc.StoppedException
import com.cyvatro.android.spph.api.ifc.WaitingException
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SecurityDashboardDataRefresher @Inject constructor() : DefaultLifecycleObserver {

    @Inject
    lateinit var securityDashboardManager: SecurityDashboardManager

    @Inject
    lateinit var spphManager: SpphWrapper

    @Inject
    lateinit var spAppManager: SpAppManager

    @Inject
    lateinit var settingsPref: SettingsPref

    @Inject
    lateinit var renewDwmNowManager: RenewDwmNowManager

    data class ProgressUpdate(
        @JvmField val current: Int,
        @JvmField val total: Int,
        @JvmField val stage: VerificationStage
    )

    enum class VerificationStage {
        OFF, REFRESH_DATA, PROCESS_BREACHES
    }

    /**
     * Subjects are fed from the worker thread, so subscribers get events on that thread unless
     * they switch schedulers; a late subscriber misses past events and can call
     * updateProgressStatus instead.
     */
    private val onChangeStageSubject = PublishSubject.create<ProgressUpdate>()
    private val onUpdateProgressSubject = PublishSubject.create<ProgressUpdate>()
    private val onSystemIsBusySubject = PublishSubject.create<Unit>()
    private val onFinishSubject = PublishSubject.create<Unit>()
    private val inProgress: AtomicBoolean = AtomicBoolean(false)

    companion object {
        private const val TIMER_REPEAT_TIME_MS = 300_000L
        private const val TIMER_FIRST_TIME_MS = 300_000L
        private const val DATA_REFRESH_DELAY_MS = 3000L
    }

    /**
     * Read from the manager on each access; 0 counts as no open database.
     */
    private val dbHandle: Long
        get() = securityDashboardManager.dbHandle

    /**
     * Last stage and progress, repeated in stage-change events; atomic because the worker writes
     * them while other threads read them.
     */
    private val currentVerificationStage = AtomicReference(VerificationStage.OFF)
    private val progressCurrentValue = AtomicInteger(0)
    private val progressMaxValue = AtomicInteger(100)

    private val handler = Handler(Looper.getMainLooper())

    private var timer: Timer? = null

    val onChangeStageObservable: Observable<ProgressUpdate>
        get() {
            return onChangeStageSubject
        }

    val onUpdateProgressObservable: Observable<ProgressUpdate>
        get() {
            return onUpdateProgressSubject
        }

    val systemIsBusyObservable: Observable<Unit>
        get() {
            return onSystemIsBusySubject
        }

    val finishObservable: Observable<Unit>
        get() {
            return onFinishSubject
        }

    fun getInProgress(): Boolean {
        return inProgress.get()
    }

    /**
     * The timer calls refreshData(false) on its own thread; it is created only here, so after
     * onDestroy cancels it, no periodic checks run again.
     */
    init {
        timer = Timer().also {
            it.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    refreshData(false)
                }
            }, TIMER_FIRST_TIME_MS, TIMER_REPEAT_TIME_MS)
        }

    }

    override fun onDestroy(owner: LifecycleOwner) {
        timer?.cancel()
        timer = null

        stopRefreshData()
    }

    /**
     * Checks the guards on the caller's thread, then starts the whole check on a new thread and
     * returns at once.
     */
    private fun refreshData(forced: Boolean) {
        if (dbHandle == 0L || !spAppManager.isUnlocked) {
            // No db handle or not unlocked, run nothing
            return
        }

        if (inProgress.get()) {
            SpLog.log("${SecurityDashboardDataRefresher::class.java.name} Already in progress")
            return
        }

        if (!securityDashboardManager.isPasswordHealthEnabled()) {
            return
        }

        // Counts forced checks that have not finished, and only a successful run resets it. For
        // example, 0 becomes 1 here and the run is stopped; the next unlocks read 1, 2 and 3 as
        // forced and raise it to 4, after which unlock checks run unforced until one succeeds.
        if (forced) {
            settingsPref.setPasswordHealthCheckNumber((settingsPref.getPasswordHealthCheckNumber() + 1))
        }

        val thread = Thread {
            var passwordIssuesCount = 0
            // Counts issues from either stage and notifies at once, always with false.
            val onChangesCompromisedPassword = { isAfterProcessBreach: Boolean ->
                passwordIssuesCount++
                // Called from background thread
                onCompromisedPasswordFound(isAfterProcessBreach)

                0
            }

            inProgress.set(true)
            SpLog.log("${SecurityDashboardDataRefresher::class.java.name} refreshData - started. Forced = $forced. Number = ${settingsPref.getPasswordHealthCheckNumber()}")

            try {
                notifyOnChangeStage(VerificationStage.REFRESH_DATA)
                // Reporting current + 1 makes the last value equal total when the callback's
                // current reaches total - 1.
                spphManager.refreshData(
                    dbHandle,
                    { current, total, _ ->
                        notifyUpdateProgress((current + 1).toInt(), total.toInt())

                        0
                    },
                    { _, _ ->
                        onChangesCompromisedPassword(false)
                    },
                    forced
                )
                // Resets progress so the PROCESS_BREACHES event reports 0/100 rather than the last
                // refresh values.
                progressCurrentValue.set(0)
                progressMaxValue.set(100)

                notifyOnChangeStage(VerificationStage.PROCESS_BREACHES)
                SpLog.log("${SecurityDashboardDataRefresher::class.java.name} processBreaches - started")
                spphManager.processBreaches(
                    dbHandle,
                    { current, total, _ ->
                        notifyUpdateProgress((current + 1).toInt(), total.toInt())

                        0
                    },
                    { _, _ ->
                        onChangesCompromisedPassword(false)
                    }
                )

                // A second notification, this time with true, follows if any issue was found.
                if (passwordIssuesCount > 0) {
                    onCompromisedPasswordFound(true)
                }

                settingsPref.setPasswordHealthCheckNumber(0)
                SpLog.log("${SecurityDashboardDataRefresher::class.java.name} refreshData - finished")
            } catch (e: SpphException) {
                SpLog.logException(e)
            } catch (e: StoppedException) {
                // Operation was stopped
                SpLog.log("${SecurityDashboardDataRefresher::class.java.name} refreshData - stopped")
            } catch (e: WaitingException) {
                // Api is busy
                SpLog.log("${SecurityDashboardDataRefresher::class.java.name} System is busy")
                // Only WaitingException emits a busy signal; all three caught exceptions leave the
                // check number unreset.
                onSystemIsBusySubject.onNext(Unit)
            } finally {
                // Runs on every exit: OFF carries 0/100, then finish is emitted, and inProgress is
                // cleared last, so a subscriber reacting synchronously still sees getInProgress()
                // as true.
                progressCurrentValue.set(0)
                progressMaxValue.set(100)
                securityDashboardManager.sleep(300)
                notifyOnChangeStage(VerificationStage.OFF)
                onFinishSubject.onNext(Unit)
                inProgress.set(false)
            }
        }.apply {
            priority = Thread.MIN_PRIORITY
            start()
        }
    }

    private fun onCompromisedPasswordFound(isAfterProcessBreach: Boolean) {
        // Rebuild cache and display notification
        securityDashboardManager.cacheAll(true)
        securityDashboardManager.showCompromisedPasswordFoundNotification(isAfterProcessBreach)
    }

    /**
     * The step is total / 300, but at least 1. With total 900 the step is 3, so 3, 6, …, 900 are
     * sent; with total 100 the step is 1 and every value is sent.
     */
    private fun notifyUpdateProgress(current: Int, total: Int) {
        // Report progress only at the end or at every (total / 300)-th step
        if (current == total || current % (total / 300L).coerceAtLeast(1L) == 0L) {
            progressCurrentValue.set(current)
            progressMaxValue.set(total)
            onUpdateProgressSubject.onNext(ProgressUpdate(current, total, currentVerificationStage.get()))
        }
    }

    private fun notifyOnChangeStage(verificationStage: VerificationStage) {
        this.currentVerificationStage.set(verificationStage)
        onChangeStageSubject.onNext(ProgressUpdate(progressCurrentValue.get(), progressMaxValue.get(), currentVerificationStage.get()))
    }

    /**
     * Removing pending callbacks first makes repeated calls within the delay lead to a single
     * refresh, 3 seconds after the last call.
     */
    fun startAfterUnlockVerification() {
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            val number = settingsPref.getPasswordHealthCheckNumber()
            // 1-3 => forced refresh
            val forced = number in 1..3
            refreshData(forced)
        }, DATA_REFRESH_DELAY_MS)
    }

    /**
     * Does nothing when no check is running; however the worker ends, its finally block still
     * emits OFF and finish.
     */
    fun stopRefreshData() {
        if (getInProgress()) {
            securityDashboardManager.stopDataRefresh()
        }
    }

    /**
     * The check that the dashboard's Check now button asks for: forced, and shown in the foreground
     * by SecurityDashboardService, which stops when the check finishes.
     */
    fun startManualVerification() {
        // Repeats refreshData's guards so the foreground service is not started when no check
        // would begin.
        if (dbHandle == 0L || !spAppManager.isUnlocked || inProgress.get() || !securityDashboardManager.isPasswordHealthEnabled()) {
            return
        }
        refreshData(true)
        val context = CyvaTroApp.getAppContext()
        ContextCompat.startForegroundService(context, Intent(context, SecurityDashboardService::class.java))
    }

    fun stopVerificationAndService() {
        stopRefreshData()
        // Sends the stop action only while the service reports itself running, since startService
        // would otherwise create the service just to stop it.
        if (SecurityDashboardService.running) {
            val context = CyvaTroApp.getAppContext()
            context.startService(Intent(context, SecurityDashboardService::class.java).setAction(SecurityDashboardService.ACTION_STOP_VERIFICATION))
        }
    }

    /**
     * Re-emits the current stage and progress, for observers that subscribed after the last event.
     */
    fun updateProgressStatus() {
        notifyOnChangeStage(currentVerificationStage.get())
    }
}
