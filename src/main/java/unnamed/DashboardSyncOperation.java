/*
 * Runs one dashboard sync and reports its outcome through a wait-screen sequence. run stamps the
 * start time and can check connectivity first. It then asks modeProvider for a SyncTarget, stops
 * on a damaged database, pauses security dashboard work, and either finishes at once or hands a
 * Callback to local or cloud sync. Every exit except the filter rejection calls
 * SyncManager.closeSequenceOnce with the same atomics the Callback carries, passing true or false.
 * CancellationException is rethrown from both try blocks, so cancellation propagates instead of
 * being logged and reported as a failure.
 */
package unnamed;

import dagger.internal.Provider;

import com.cyvatro.android.sync.SyncManager;
import com.cyvatro.android.sync.CloudSync;
import com.cyvatro.android.securitydashboard.SecurityDashboardManager;
import android.app.Activity;

import com.cyvatro.android.core.async.VaultOperation;
import com.cyvatro.android.core.async.VaultOperationWithWaitScreen;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.securitydashboard.SecurityDashboardService;

import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DashboardSyncOperation implements VaultOperation.SessionOperation {
    /**
     * Stamped with System.nanoTime at the start of run and passed to every closeSequenceOnce call
     * and to the Callback.
     */
    public final AtomicLong startNanos;
    public final boolean checkConnection;
    public final SyncManager session;
    public final Function0 modeProvider;
    public final int syncMode;
    public final Activity activity;
    public final DashboardFilter dashboardFilter;
    public final VaultOperationWithWaitScreen.Sequence sequence;
    public final boolean forceRefresh;
    public final XString secret;
    public final boolean keepLocal;
    /**
     * finished, cancelled and counter are shared state passed untouched to closeSequenceOnce and
     * Callback; this class never reads them itself.
     */
    public final AtomicBoolean finished;
    public final Function1 callback;
    public final AtomicBoolean cancelled;
    public final AtomicInteger counter;

    public DashboardSyncOperation(
            AtomicLong startNanos,
            boolean checkConnection,
            SyncManager session,
            Function0 modeProvider,
            int syncMode,
            Activity activity,
            DashboardFilter dashboardFilter,
            VaultOperationWithWaitScreen.Sequence sequence,
            boolean forceRefresh,
            XString secret,
            boolean keepLocal,
            AtomicBoolean finished,
            Function1 callback,
            AtomicBoolean cancelled,
            AtomicInteger counter) {
        this.startNanos = startNanos;
        this.checkConnection = checkConnection;
        this.session = session;
        this.modeProvider = modeProvider;
        this.syncMode = syncMode;
        this.activity = activity;
        this.dashboardFilter = dashboardFilter;
        this.sequence = sequence;
        this.forceRefresh = forceRefresh;
        this.secret = secret;
        this.keepLocal = keepLocal;
        this.finished = finished;
        this.callback = callback;
        this.cancelled = cancelled;
        this.counter = counter;
    }

    @Override
    public final void run() {
        SyncTarget cloud = SyncTarget.CLOUD;
        startNanos.set(System.nanoTime());
        if (checkConnection) {
            try {
                NetworkMonitor networkMonitor = session.connection;
                // Reading connection while it is unset raises UninitializedPropertyAccessException
                // through Intrinsics; the same pattern guards the other session properties below.
                if (networkMonitor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("connection");
                    throw null;
                }
                // Being offline counts as success: the app manager caches, and the sequence closes
                // with true without syncing.
                if (!networkMonitor.isConnected()) {
                    session.getSpAppManager().cache();
                    SyncManager.closeSequenceOnce(finished, sequence, startNanos, callback, cancelled, counter, true);
                    return;
                }
            } catch (CancellationException cancellationException) {
                throw cancellationException;
            } catch (Exception exception) {
                SpLog.logException(exception);
                SyncManager.closeSequenceOnce(finished, sequence, startNanos, callback, cancelled, counter, false);
                return;
            }
        }
        try {
            SyncTarget syncTarget = (SyncTarget) modeProvider.invoke();
            SyncTarget local = SyncTarget.LOCAL;
            // Damage is checked only for LOCAL, or for CLOUD when syncMode is not 1. For example,
            // CLOUD with syncMode 1 skips checkDatabaseDamage, while CLOUD with syncMode 2 runs it
            // and stops with false if it returns true.
            if ((syncTarget == local || syncTarget == cloud && syncMode != 1) && session.checkDatabaseDamage(activity)) {
                SyncManager.closeSequenceOnce(finished, sequence, startNanos, callback, cancelled, counter, false);
                return;
            }
            // For these three targets, the dashboard's running operations are stopped and then
            // awaited for up to 15000 ms before the switch below.
            if (syncTarget == cloud || syncTarget == local || syncTarget == SyncTarget.SHARED_ONLY) {
                Provider refresherProvider = session.securityDashboardDataRefresher;
                if (refresherProvider == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("securityDashboardDataRefresher");
                    throw null;
                }
                SecurityDashboard securityDashboard = (SecurityDashboard) refresherProvider.get();
                // If dashboardFilter.add rejects the refresher's disposable, run returns here
                // without stopping anything or syncing.
                if (!dashboardFilter.add(securityDashboard.getDisposable())) {
                    return;
                }
                // Halt running verification operations before the sync starts
                SpLog.logInfo("SecurityDashboardDataRefresher: stopDWMVerification()");
                SecurityDashboardManager securityDashboardManager = securityDashboard.getSecurityDashboardManager();
                securityDashboardManager.getSpphWrapper().stopRunningOperations();
                securityDashboardManager.getSpphWrapper().waitRunningOperations(15000L);
                // stopDwmVerification is called only while the SecurityDashboardService.running
                // flag is set.
                if (SecurityDashboardService.running) {
                    securityDashboard.stopDwmVerification();
                }
            }
            // Ordinals 0 and 1 fall through to the sync below; 2 calls synchronizeNow and closes
            // with true; 3 closes with true without syncing; any other ordinal throws
            // UnexpectedBranchException.
            switch (syncTarget.ordinal()) {
                case 0:
                case 1:
                    break;
                case 2:
                    session.synchronizeNow();
                    SyncManager.closeSequenceOnce(finished, sequence, startNanos, callback, cancelled, counter, true);
                    return;
                case 3:
                    SyncManager.closeSequenceOnce(finished, sequence, startNanos, callback, cancelled, counter, true);
                    return;
                default:
                    throw new UnexpectedBranchException(0);
            }
            // The Callback carries the same shared state, so the asynchronous sync can close the
            // sequence the same way these early exits do.
            Callback syncCallback = new Callback(finished, sequence, startNanos, callback, cancelled, counter);
            // LOCAL goes through a sequence interaction with localSync. Any other target that
            // reaches here uses cloudSync.runSync with the constructor's mode, refresh, secret and
            // keep-local options.
            if (syncTarget == local) {
                LocalSync localSync = session.localSync;
                if (localSync == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("localSync");
                    throw null;
                }
                sequence.interact(new SequenceInteraction(localSync, activity, sequence, syncCallback, 8));
                return;
            }
            CloudSync cloudSync = session.cloudSync;
            if (cloudSync == null) {
                Intrinsics.throwUninitializedPropertyAccessException("cloudSync");
                throw null;
            }
            cloudSync.runSync(activity, syncMode, forceRefresh, secret, keepLocal, syncCallback, sequence);
        } catch (CancellationException cancellationException) {
            throw cancellationException;
        } catch (Exception exception) {
            SpLog.logException(exception);
            SyncManager.closeSequenceOnce(finished, sequence, startNanos, callback, cancelled, counter, false);
        }
    }
}
