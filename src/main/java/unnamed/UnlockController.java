/*
 * Drives unlocking of the locked app. Credentials given to setCredentials are committed through
 * the current unlock session, the stage kept in state decides which request is sent, and results
 * reach stateSubject as UnlockState values. Background work runs on the single-thread executor
 * inside taskRunner, whose counter supplies sequence numbers, and a wait-screen session is reused
 * while it stays open. The constructor does not set appManager or application, so both must be
 * assigned before commit or getWaitSession runs.
 */
package unnamed;

import com.jakewharton.rxrelay2.PublishRelay;
import android.app.Application;

import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.core.async.WaitScreenSession;
import com.cyvatro.android.core.enc.XString;
import com.cyvatro.android.core.exception.SpUnexpectedStateException;
import com.cyvatro.android.core.preferences.SettingsPref;
import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spc.SpcManager;
import com.cyvatro.android.spunlock.SpUnlockManager;
import com.cyvatro.android.spunlock.api.view.SpUnlockJniApiViewUnlock;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;
import com.jakewharton.rxrelay2.BehaviorRelay;

public final class UnlockController {

    public Application application;
    public final SubjectHolder eventBus = new SubjectHolder();
    public WaitScreenSession waitSession;
    public final TaskSubmitter sharedState;

    public SpcManager spcManager;
    public SpAppManager appManager;
    public final BehaviorRelay stateSubject;
    public final PublishRelay requestQueue;
    public final ActionCallbackHolder taskRunner;
    public UnlockFlow unlockFlow;
    public volatile SpUnlockJniApiViewUnlock currentUnlock;
    public volatile SpUnlockManager unlockManager;
    public String pendingValue;
    public XString password;
    public XString secret;
    public int state;
    public boolean cancelled;
    public boolean inProgress;
    public boolean awaitingResult;
    public SettingsPref settings;
    public final TypedHolder2 lockMonitor;

    public UnlockController(SpAppManager spAppManager) {
        requestQueue = PublishRelay.create();

        // Creates the TaskSubmitter held in the static field on first use; later controllers reuse
        // that instance.
        if (TaskSubmitter.instance == null) {
            TaskSubmitter.instance = new TaskSubmitter();
        }

        sharedState = TaskSubmitter.instance;
        // A single-thread executor runs setup and teardown tasks one at a time in submission
        // order.
        taskRunner = new ActionCallbackHolder(Executors.newSingleThreadExecutor(new NamedThreadFactory2(2)), new ValueMapper(14));
        unlockManager = null;
        currentUnlock = null;
        cancelled = false;
        inProgress = false;
        awaitingResult = false;
        state = 0;
        stateSubject = BehaviorRelay.createDefault(UnlockState.INIT);

        SpLog.logInfo("Unlock Activity constructor called");

        TypedHolder2 typedHolder2 = new TypedHolder2(14, false);
        typedHolder2.target = spAppManager;
        this.lockMonitor = typedHolder2;

        spAppManager
                .lockProtectedActivitiesEvents()
                .subscribe(new StateConsumer(this, 1));
    }

    public static void completeUnlock(UnlockController ctrl, SpUnlockJniApiViewUnlock unlock, long requestId) {
        // A result counts only if its unlock object is still current and the app manager still
        // matches requestId, so results from a destroyed or replaced session change nothing.
        if (ctrl.currentUnlock == unlock && ctrl.appManager.isCurrentUnlock(requestId)) {
            ctrl.awaitingResult = false;
            ctrl.stateSubject.accept(UnlockState.UNLOCKED);
        }
    }

    public final FutureTask destroy() {
        SpLog.logInfo("UnlockController destroy");

        unlockManager = null;
        currentUnlock = null;
        state = 0;
        awaitingResult = false;

        ActionCallbackHolder runner = taskRunner;
        ((AtomicLong) runner.items).incrementAndGet();
        FutureTask task = new FutureTask<>(
                new IndexedCallable(runner, 9));
        ((ExecutorService) runner.callback).execute(task);

        stateSubject.accept(UnlockState.INIT);

        return task;
    }

    public final void setCredentials(XString password, XString secret) {
        cancelled = false;
        this.password = password;
        // A null secret is replaced by an XString built from null, so commit can call toString on
        // secret.
        this.secret = secret != null ? secret : new XString(null);
        commit();
    }

    public final void commit() {
        if (!appManager.isLocked()) {
            SpLog.logException(new SpUnexpectedStateException("Nothing to commit - already unlocked"));
            return;
        }

        // State 5 is treated as a closed unlock and logged, while state 0 or no current unlock
        // returns silently.
        int currentState = state;
        if (currentState == 5) {
            SpLog.logException(new SpUnexpectedStateException("Nothing to commit - try to commit unlock that already closed"));
            return;
        }

        SpUnlockJniApiViewUnlock unlock = currentUnlock;
        if (unlock == null || currentState == 0) return;

        // The index from StringUtils.stateIndex picks the request: 1 sends password and secret, 2
        // and 3 send pendingValue, and any other index is logged and restarted through
        // retryCommit.
        switch (StringUtils.stateIndex(currentState)) {
            case 1:
                String passwordText = password.toString();
                String secretText = secret.toString();
                new UnlockRequestTask(this, getWaitSession(), unlock,
                        new DispatchRunnable2(unlock, passwordText, secretText, 26)).execute();
                break;
            case 2:
            case 3:
                new UnlockRequestTask(this, getWaitSession(), unlock,
                        new TaskRunnable(16, unlock, pendingValue)).execute();
                break;
            default:
                SpLog.logException(new SpUnexpectedStateException("Nothing to commit - try to commit unlock that never started"));
                retryCommit();
                break;
        }
    }

    public final void retryCommit() {
        StateConsumer consumer = new StateConsumer(this, 2);
        ActionCallbackHolder runner = taskRunner;
        // Each retry takes a fresh sequence number and keys its setup task by it; the init task
        // runs on the same single-thread executor.
        long sequence = ((AtomicLong) runner.items).incrementAndGet();
        UnlockSetupTask setupTask = new UnlockSetupTask(runner, sequence, consumer);
        LongKeyPair keyPair = new LongKeyPair(sequence, setupTask);
        new UnlockInitTask(this, getWaitSession(), (ExecutorService) runner.callback, keyPair).execute();
    }

    public final WaitScreenSession getWaitSession() {
        WaitScreenSession session = waitSession;
        // A new session is created only when none exists yet or the last one has closed.
        if (session == null || session.isClosed()) {
            waitSession = WaitScreenSession.forFlow(application, eventBus);
        }
        return waitSession;
    }
}
