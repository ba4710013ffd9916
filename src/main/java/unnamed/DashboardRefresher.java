/*
 * Runs one dashboard refresh on a worker thread. It asks the SpphWrapper to refresh data, then to
 * process breaches, and records whether any breach was reported. Before each stage it checks the
 * dashboard's cancellation flag and refresh request id, so a cancelled run, or one overtaken by a
 * newer request, stops early. Both calls get progress and result listeners built on the same
 * dashboard, told apart by stage index 0 or 1, and the result listeners share one breach counter.
 * On every exit the finally block resets progress, sets the stage to OFF, marks the session idle,
 * clears the refreshing flag and emits the finished signal.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import android.util.Log;

import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spph.api.SpphWrapper;
import com.cyvatro.android.spph.api.ifc.SpphException;
import com.cyvatro.android.spph.api.ifc.StoppedException;
import com.cyvatro.android.spph.api.ifc.WaitingException;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class DashboardRefresher implements Runnable {
    public final SecurityDashboard dashboard;
    /**
     * Id of the request this run serves; once the dashboard's refreshRequestId no longer equals
     * it, the run stops at its next check.
     */
    public final int requestId;
    /**
     * Passed through as the last argument of refreshData and written to the start log.
     */
    public final boolean forced;

    public DashboardRefresher(SecurityDashboard dashboard, int requestId, boolean forced) {
        this.dashboard = dashboard;
        this.requestId = requestId;
        this.forced = forced;
    }

    @Override
    public final void run() {
        // Stage the dashboard is set to in the finally block, whichever way the run ends.
        DarkWebStage darkWebStage = DarkWebStage.OFF;
        SecurityDashboard securityDashboard = this.dashboard;
        AtomicInteger progress = securityDashboard.progress;
        AtomicInteger progressMax = securityDashboard.progressMax;
        AtomicBoolean refreshing = securityDashboard.refreshing;
        SignalEmitter finishedSignal = securityDashboard.finishedSignal;
        boolean forced = this.forced;
        Unit result = Unit.INSTANCE;
        // Shared by both result listeners; after processBreaches, a count above zero marks
        // breaches as found.
        Ref.IntRef breachCounter = new Ref.IntRef();
        // set once every refresh attempt has failed; that failure is already logged
        boolean retriesExhausted = false;
        try {
            if (securityDashboard.isCancelled()) {
                // Returning here still runs the finally block, so the refreshing flag is cleared
                // and the finished signal is emitted even when nothing was refreshed.
                return;
            }
            AtomicInteger refreshRequestId = securityDashboard.refreshRequestId;
            if (refreshRequestId.get() != this.requestId) {
                return;
            }
            SettingsPref settingsPref = securityDashboard.settingsPref;
            SpLog.log(SecurityDashboard.class.getName()
                    + " refreshData - started. Forced = "
                    + forced + ". Number = "
                    + settingsPref.getPasswordHealthCheckNumber());
            securityDashboard.setStage(DarkWebStage.REFRESH_DATA);
            int attempt = 0;
            while (true) {
                // Checked again before every attempt, so a cancel or a newer request made during a
                // retry wait ends the loop.
                if (securityDashboard.isCancelled() || refreshRequestId.get() != this.requestId) {
                    return;
                }
                try {
                    SpphWrapper spphManager = securityDashboard.spphManager;
                    long handle = securityDashboard.getSpphSession().getHandle();
                    spphManager.refreshData(handle,
                            new SpphProgressListener(securityDashboard, 0),
                            new SpphResultListener(breachCounter, securityDashboard, 0),
                            forced);
                    break;
                } catch (Exception e) {
                    // only a failure with retval 3 is retried
                    if (!(e instanceof SpphException) || ((SpphException) e).getRetval() != 3) {
                        throw e;
                    }
                    attempt++;
                    // At most five calls are made. After the first failure attempt is 1 and the
                    // wait is 300 ms, then 600, 900 and 1200 ms; the fifth failure, with attempt
                    // 5, gives up.
                    if (attempt < 5) {
                        Log.w("SpLog",
                                "SecurityDashboardDataRefresher: SPPH_RefreshData failed, retrying ("
                                + attempt + "/5)");
                        securityDashboard.getSpphSession();
                        try {
                            Thread.sleep(attempt * 300L);
                        } catch (InterruptedException interruptedException) {
                            // retry anyway
                        }
                        continue;
                    }
                    // Marks this failure as already logged, so the outer handler does not log it a
                    // second time.
                    retriesExhausted = true;
                    Log.e("SpLog",
                            "SecurityDashboardDataRefresher: SPPH_RefreshData failed, retrying ("
                            + attempt + "/5). " + e);
                    throw e;
                }
            }
            // Progress is reset before the second stage so its listener starts from 0 of 100.
            progress.set(0);
            progressMax.set(100);
            securityDashboard.setStage(DarkWebStage.PROCESS_BREACHES);
            if (securityDashboard.isCancelled() || refreshRequestId.get() != this.requestId) {
                return;
            }
            SpLog.log(SecurityDashboard.class.getName() + " processBreaches - started");
            SpphWrapper spphManager = securityDashboard.spphManager;
            spphManager.processBreaches(securityDashboard.getSpphSession().getHandle(),
                    new SpphProgressListener(securityDashboard, 1),
                    new SpphResultListener(breachCounter, securityDashboard, 1));
            if (breachCounter.element > 0) {
                securityDashboard.setBreachesFound(true);
            }
            // Reached only when both calls returned without throwing and the run was not cancelled
            // between them.
            securityDashboard.settingsPref.setPasswordHealthCheckNumber(0);
            SpLog.log(SecurityDashboard.class.getName() + " refreshData - finished");
        } catch (Exception e) {
            // the SPPH exceptions are not declared by the calls, so they are told apart here
            if (e instanceof SpphException) {
                if (!retriesExhausted) {
                    SpLog.logException((SpphException) e);
                }
            } else if (e instanceof StoppedException) {
                SpLog.log(SecurityDashboard.class.getName() + " refreshData - stopped");
            } else if (e instanceof WaitingException) {
                SpLog.log(SecurityDashboard.class.getName() + " System is busy");
                // The busy signal and the finished signal both receive the same Unit.
                securityDashboard.busySignal.emit(result);
            } else {
                // Any other exception leaves run(), but only after the finally block has run.
                throw e;
            }
        } finally {
            try {
                // Runs after success, early return or exception alike.
                progress.set(0);
                progressMax.set(100);
                securityDashboard.getSpphSession();
                try {
                    Thread.sleep(300L);
                } catch (InterruptedException interruptedException) {
                    // finish anyway
                }
                securityDashboard.setStage(darkWebStage);
                securityDashboard.getSpphSession().setIdle(true);
            } finally {
                // Inner finally, so the refreshing flag is cleared and the finished signal is sent
                // even if the cleanup above throws.
                refreshing.set(false);
                finishedSignal.emit(result);
            }
        }
    }
}
