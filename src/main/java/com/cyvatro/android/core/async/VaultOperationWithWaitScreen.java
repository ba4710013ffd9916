/*
 * Runs vault work through VaultOperation while a WaitScreenSession stage can appear after a short
 * delay, then reports success, failure or cancellation through the main looper. The static run
 * methods check a caller-owned State flag and that the activity is still alive, then create one
 * instance and start it. execute begins the wait stage, and onPostExecute passes at most one
 * completion to handleCompletion. A success may hand the still-open stage to a continuation
 * predicate, which keeps State.running set until that stage closes. Sequence chains several
 * operations and background tasks on one wait screen, bound to the vault lock generation seen at
 * its creation, and holds queued UI actions until no operation is pending.
 */
package com.cyvatro.android.core.async;

import com.cyvatro.android.misc.SpDialogs;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;


public final class VaultOperationWithWaitScreen {

    /**
     * Delay in milliseconds passed to every beginStage call in this file, for both single
     * operations and Sequence stages.
     */
    static final long WAIT_SCREEN_DELAY_MILLIS = 300;

    /**
     * Held weakly so a pending operation does not keep a finished activity alive; each check
     * treats a cleared reference as not current.
     */
    private final WeakReference<Activity> activityReference;
    private final VaultOperation vaultOperation;
    /**
     * Run on the main looper only when the operation finished without an exception and both
     * currency checks still pass.
     */
    private final Runnable success;
    private final Consumer<Exception> failure;
    /**
     * Null for the public constructors; when set, a successful run offers the open wait stage to
     * it instead of letting the stage end.
     */
    private final Predicate<WaitScreenSession.Stage> continuation;
    private final BooleanSupplier isCurrent;
    /**
     * Shared with the caller; its running flag blocks a second run until clearRunning resets it.
     */
    private final State state;

    /**
     * Nulled in onPostExecute, so handleCompletion gets the session as an argument captured before
     * the reset.
     */
    private WaitScreenSession waitScreen;
    /**
     * Created lazily by prepareWaiting and nulled after completion.
     */
    private WaitScreenSession.Stage waitingStage;
    /**
     * Makes onPostExecute one-shot, so a late callback after an exception in start cannot report a
     * second result.
     */
    private boolean completionDelivered;
    /**
     * Set only by Sequence through setCancelled; run for CancellationException or when the
     * operation is no longer current at completion.
     */
    private Runnable cancelled;

    /**
     * Public constructors reuse an existing WaitScreenSession and never set a continuation; they
     * do not start the work, so the caller must start it, as Sequence does with startScreen.
     */
    public VaultOperationWithWaitScreen(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.Operation operation, Runnable success,
            Consumer<Exception> failure, WaitScreenSession waitScreen) {
        this(activity, spAppManager, state, isCurrent, operation, success, failure, null, waitScreen);
    }

    public VaultOperationWithWaitScreen(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.SessionOperation sessionOperation, Runnable success,
            Consumer<Exception> failure, WaitScreenSession waitScreen) {
        this(activity, spAppManager, state, isCurrent, sessionOperation, success, failure, null, waitScreen);
    }

    /**
     * Creates a fresh WaitScreenSession for a standalone run.
     */
    private VaultOperationWithWaitScreen(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.Operation operation, Runnable success,
            Consumer<Exception> failure, Predicate<WaitScreenSession.Stage> continuation) {
        this(activity, spAppManager, state, isCurrent, operation, success, failure, continuation,
                new WaitScreenSession(activity));
    }

    private VaultOperationWithWaitScreen(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.Operation operation, Runnable success,
            Consumer<Exception> failure, Predicate<WaitScreenSession.Stage> continuation,
            WaitScreenSession waitScreen) {
        this(activity, state, isCurrent,
                new VaultOperation(spAppManager, operation), success, failure, continuation, waitScreen);
    }

    private VaultOperationWithWaitScreen(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.SessionOperation sessionOperation, Runnable success,
            Consumer<Exception> failure, Predicate<WaitScreenSession.Stage> continuation,
            WaitScreenSession waitScreen) {
        this(activity, state, isCurrent,
                VaultOperation.forSession(spAppManager, sessionOperation), success, failure, continuation, waitScreen);
    }

    /**
     * All other constructors end here; no work starts until start or execute is called.
     */
    private VaultOperationWithWaitScreen(Activity activity, State state, BooleanSupplier isCurrent,
            VaultOperation vaultOperation, Runnable success, Consumer<Exception> failure,
            Predicate<WaitScreenSession.Stage> continuation, WaitScreenSession waitScreen) {
        this.activityReference = new WeakReference<>(activity);
        this.vaultOperation = vaultOperation;
        this.success = success;
        this.state = state;
        this.isCurrent = isCurrent;
        this.failure = failure;
        this.continuation = continuation;
        this.waitScreen = waitScreen;
    }

    public static void run(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.Operation operation, Runnable success,
            Consumer<Exception> failure) {
        run(activity, spAppManager, state, isCurrent, operation, success, failure, null);
    }

    public static void run(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.Operation operation, Runnable success,
            int failureStringId) {
        run(activity, spAppManager, state, isCurrent, operation, success,
                toastFailureHandler(activity, failureStringId));
    }

    public static void run(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.Operation operation, Runnable success,
            int failureStringId, Predicate<WaitScreenSession.Stage> continuation) {
        run(activity, spAppManager, state, isCurrent, operation, success,
                toastFailureHandler(activity, failureStringId), continuation);
    }

    /**
     * Returns silently when a run is already active, the activity is finishing or destroyed, or
     * the caller says it is no longer current. running is set before start, so a run call made
     * during start is rejected.
     */
    public static void run(Activity activity, SpAppManager spAppManager, State state,
            BooleanSupplier isCurrent, VaultOperation.Operation operation, Runnable success,
            Consumer<Exception> failure, Predicate<WaitScreenSession.Stage> continuation) {
        if (state.running || activity.isFinishing() || activity.isDestroyed() || !isCurrent.getAsBoolean()) {
            return;
        }
        VaultOperationWithWaitScreen operationWithWaitScreen = new VaultOperationWithWaitScreen(
                activity, spAppManager, state, isCurrent, operation, success, failure, continuation);
        state.running = true;
        operationWithWaitScreen.start();
    }

    /**
     * Returns null under the same guards as run, so callers must check the result; the Sequence
     * constructor sets state.running.
     */
    public static Sequence startSequence(Activity activity, SpAppManager spAppManager, State state,
            Consumer<Exception> failure) {
        if (state.running || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return new Sequence(activity, spAppManager, state, failure);
    }

    /**
     * Builds a Sequence on the session of a stage received by a continuation, taking that stage
     * over; it gets its own new State, and null is returned if the stage is already closed.
     */
    public static Sequence continueSequence(Activity activity, SpAppManager spAppManager,
            WaitScreenSession.Stage stage, Consumer<Exception> failure) {
        if (stage.isClosed() || activity.isFinishing() || activity.isDestroyed()) {
            return null;
        }
        return new Sequence(activity, spAppManager, new State(), failure, stage.session(), stage);
    }

    public static final class State {

        /**
         * Written by run and Sequence in this class and cleared by clearRunning, stop, terminate
         * or resetOnClose.
         */
        boolean running;

        public boolean isRunning() {
            return running;
        }
    }

    public static final class Sequence {

        private final WeakReference<Activity> activityReference;
        private final SpAppManager spAppManager;
        /**
         * Lock generation at creation; a relock changes it, after which isCurrent and checkSession
         * treat the sequence as over.
         */
        private final long lockGeneration;
        private final Consumer<Exception> failure;
        private final WaitScreenSession waitScreen;
        private final WaitScreenSession.Stage ownedStage;
        private final State state;
        /**
         * Cleared by stop, terminate and resetOnClose; once false, no queued UI work runs and
         * checkSession throws.
         */
        private final AtomicBoolean active = new AtomicBoolean(true);
        /**
         * Actions from afterOperations, released only while pendingOperationCount is zero.
         */
        private final ArrayDeque<Runnable> uiWork = new ArrayDeque<>();

        /**
         * Raised per submitted operation or background task and lowered in operationCompleted;
         * touched from main-thread callbacks without synchronization.
         */
        private int pendingOperationCount;

        private Sequence(Activity activity, SpAppManager spAppManager, State state,
                Consumer<Exception> failure) {
            this(activity, spAppManager, state, failure, new WaitScreenSession(activity));
        }

        private Sequence(Activity activity, SpAppManager spAppManager, State state,
                Consumer<Exception> failure, WaitScreenSession waitScreen) {
            this(activity, spAppManager, state, failure, waitScreen, null);
        }

        private Sequence(Activity activity, SpAppManager spAppManager, State state,
                Consumer<Exception> failure, WaitScreenSession waitScreen,
                WaitScreenSession.Stage ownedStage) {
            this.activityReference = new WeakReference<>(activity);
            this.spAppManager = spAppManager;
            this.lockGeneration = spAppManager.getLockGeneration();
            this.failure = failure;
            this.waitScreen = waitScreen;
            this.state = state;
            state.running = true;
            if (ownedStage == null) {
                // A fresh stage whose visibility is tied to isCurrent, so it stops qualifying once
                // the sequence ends or the vault relocks.
                this.ownedStage = waitScreen.beginStage(WAIT_SCREEN_DELAY_MILLIS, this::isCurrent);
            } else {
                // Take over the given stage; the new stage is captured by the transfer callback.
                WaitScreenSession.Stage[] transferredStage = new WaitScreenSession.Stage[1];
                ownedStage.transferTo(this::isCurrent, stage -> captureStage(transferredStage, stage));
                // requireNonNull throws if transferTo did not call the callback before returning,
                // since only that callback fills the array.
                this.ownedStage = Objects.requireNonNull(transferredStage[0]);
            }
            // Any close of the owned stage, including one from outside, marks the sequence
            // inactive and frees the caller's State.
            this.ownedStage.whenClosed(() -> resetOnClose(state));
        }

        /**
         * Always returns true to transferTo after storing the stage for the constructor to read.
         */
        private static boolean captureStage(WaitScreenSession.Stage[] result, WaitScreenSession.Stage stage) {
            result[0] = stage;
            return true;
        }

        /**
         * Unlike stop, it does not close the stage, because it runs as that stage's close
         * callback.
         */
        public void resetOnClose(State state) {
            active.set(false);
            state.running = false;
            uiWork.clear();
        }

        /**
         * Every public entry point goes through onUi, so it may be called from any thread and runs
         * on the UI thread only while the sequence is current; otherwise the sequence stops.
         */
        public void finish(Runnable task) {
            onUi(() -> finishWith(task));
        }

        public void fail(Exception e) {
            onUi(() -> terminateWithFailure(e));
        }

        public void afterOperations(Runnable action) {
            onUi(() -> queueCompletion(action));
        }

        public void interact(Runnable action) {
            onUi(() -> interactInternal(action));
        }

        public void afterDelay(long delayMillis, Runnable action) {
            onUi(() -> delayAfterInternal(delayMillis, action));
        }

        /**
         * Uses an empty completion so that afterOperations can still wait for the operation.
         */
        public void run(VaultOperation.Operation operation) {
            run(operation, Sequence::runNoopAction);
        }

        public void runSession(VaultOperation.SessionOperation operation) {
            runSession(operation, Sequence::runSessionNoopAction);
        }

        public <R> void runBackground(Callable<R> background, Consumer<R> completion) {
            onUi(() -> runBackgroundTask(background, completion));
        }

        public void run(VaultOperation.Operation operation, Runnable complete) {
            submit(operation, null, complete);
        }

        public void runSession(VaultOperation.SessionOperation operation, Runnable complete) {
            submit(null, operation, complete);
        }

        public void whenClosed(Runnable action) {
            ownedStage.whenClosed(action);
        }

        private void submit(VaultOperation.Operation operation, VaultOperation.SessionOperation sessionOperation,
                Runnable onSuccess) {
            onUi(() -> submitWithScreen(onSuccess, sessionOperation, operation));
        }

        private void onUi(Runnable action) {
            dispatch(() -> runIfCurrent(action));
        }

        /**
         * A delay of zero or less runs the action at once. Otherwise the wait screen is resumed,
         * and closing the stage removes the pending callback so it cannot fire after the sequence
         * ends. After the delay the action goes through afterOperations, so it also waits for
         * pending operations.
         */
        public void delayAfterInternal(long delayMillis, Runnable action) {
            if (delayMillis <= 0) {
                action.run();
                return;
            }
            waitScreen.resume();
            Handler handler = new Handler(Looper.getMainLooper());
            Runnable delayedAction = () -> afterDelayOperations(action);
            ownedStage.whenClosed(() -> cancelDelayedCallback(handler, delayedAction));
            handler.postDelayed(delayedAction, delayMillis);
        }

        /**
         * Marks the sequence over before running the task, so afterwards any later call only
         * stops.
         */
        public void finishWith(Runnable task) {
            terminate(task);
        }

        public void failWithException(Exception exception) {
            failure.accept(exception);
        }

        /**
         * The failure consumer is called from the stage completion, after the sequence is already
         * marked inactive.
         */
        public void terminateWithFailure(Exception exception) {
            terminate(() -> failWithException(exception));
        }

        public void queueCompletion(Runnable action) {
            uiWork.add(action);
            deliverCompletions();
        }

        /**
         * Suspends the wait screen so the action's own UI is visible; later run, runSession,
         * runBackground and afterDelay calls resume it.
         */
        public void interactInternal(Runnable action) {
            waitScreen.suspend();
            action.run();
        }

        public void afterDelayOperations(Runnable action) {
            afterOperations(action);
        }

        private boolean isCurrent() {
            Activity activity = activityReference.get();
            return active.get()
                    && !waitScreen.isClosed()
                    && spAppManager.isCurrentUnlock(lockGeneration)
                    && activity != null
                    && !activity.isFinishing()
                    && !activity.isDestroyed();
        }

        /**
         * An exception thrown by the action becomes fail(e), which reaches the failure consumer
         * through terminate.
         */
        public void runIfCurrent(Runnable action) {
            if (!isCurrent()) {
                stop();
                return;
            }
            try {
                action.run();
            } catch (Exception e) {
                fail(e);
            }
        }

        /**
         * Each background task gets its own stage and counts as pending until its result is
         * handled. The callable's result is dispatched to the UI thread, completes the stage,
         * lowers the count and then goes to handleBackgroundResult. If execute throws at once, the
         * same counting path reports the error.
         */
        public <R> void runBackgroundTask(Callable<R> background, Consumer<R> completion) {
            WaitScreenSession.Stage backgroundStage = waitScreen.beginStage(WAIT_SCREEN_DELAY_MILLIS,
                    this::isCurrent);
            waitScreen.resume();
            pendingOperationCount++;
            try {
                BackgroundOperation.fromCallable(() -> callInSession(background))
                        .execute(this::dispatch,
                                (result, e) -> backgroundStage.complete(() -> completeBackground(e, completion, result)));
            } catch (RuntimeException e) {
                backgroundStage.complete(() -> forwardCompleteError(e));
            }
        }

        /**
         * Checked before the callable runs, so a relock or stop between scheduling and running
         * cancels the task instead of running it.
         */
        private <R> R callInSession(Callable<R> callable) throws Exception {
            checkSession();
            return callable.call();
        }

        private <R> void handleBackgroundResult(Exception e, Consumer<R> completion, R result) {
            if (e == null) {
                completion.accept(result);
                return;
            }
            // Cancellation closes the sequence without calling the failure consumer.
            if (e instanceof CancellationException) {
                stop();
                return;
            }
            fail(e);
        }

        /**
         * Wraps the operation in a child runner that shares this wait screen and the sequence's
         * currency check, and counts it as pending before starting it. When neither operation is
         * given it only logs, and the count is not raised.
         */
        public void submitWithScreen(Runnable onSuccess, VaultOperation.SessionOperation sessionOperation,
                VaultOperation.Operation operation) {
            waitScreen.resume();
            State childState = new State();
            Runnable childSuccess = () -> completeWithRunnable(onSuccess);
            Consumer<Exception> childFailure = this::completeSubmitError;
            VaultOperationWithWaitScreen child;
            if (sessionOperation != null) {
                child = new VaultOperationWithWaitScreen(activityReference.get(), spAppManager, childState,
                        this::isCurrent,
                        (VaultOperation.SessionOperation) () -> submitSessionInternal(sessionOperation),
                        childSuccess, childFailure, waitScreen);
            } else if (operation != null) {
                child = new VaultOperationWithWaitScreen(activityReference.get(), spAppManager, childState,
                        this::isCurrent,
                        (VaultOperation.Operation) handle -> submitOperationInternal(operation, handle),
                        childSuccess, childFailure, waitScreen);
            } else {
                SpLog.logError("Vault operation is required");
                return;
            }
            childState.running = true;
            pendingOperationCount++;
            // A child that is cancelled or no longer current at completion ends the whole sequence
            // through cancelSubmit.
            setCancelled(child, this::cancelSubmit);
            startScreen(child);
        }

        public void completeWithRunnable(Runnable onSuccess) {
            operationCompleted(onSuccess);
        }

        public void handleSubmitFailure(Exception e) {
            fail(e);
        }

        private void completeSubmitError(Exception e) {
            operationCompleted(() -> handleSubmitFailure(e));
        }

        public void cancelSubmit() {
            operationCompleted(this::stop);
        }

        /**
         * The session check runs on the operation's own execution path, so work queued before a
         * relock throws CancellationException instead of touching the vault.
         */
        public void submitSessionInternal(VaultOperation.SessionOperation operation) {
            checkSession();
            operation.run();
        }

        public void submitOperationInternal(VaultOperation.Operation operation, SPDBManager handle) {
            checkSession();
            operation.run(handle);
        }

        private void forwardCompleteError(RuntimeException e) {
            operationCompleted(() -> dispatchErrorToUi(e));
        }

        private <R> void completeBackground(Exception e, Consumer<R> completion, R result) {
            operationCompleted(() -> dispatchResultToUi(e, completion, result));
        }

        /**
         * The count is lowered before the completion runs, so a completion that starts new work
         * raises it again before deliverCompletions looks. Example: two submits make the count 2
         * and an afterOperations action waits; the first finish leaves 1 and nothing is delivered;
         * the second leaves 0 and the action is released.
         */
        private void operationCompleted(Runnable completion) {
            pendingOperationCount--;
            completion.run();
            deliverCompletions();
        }

        private void checkSession() {
            // CancellationException is what handleBackgroundResult and handleCompletion treat as a
            // quiet stop.
            if (!active.get() || !spAppManager.isCurrentUnlock(lockGeneration)) {
                throw new CancellationException();
            }
        }

        private void dispatchErrorToUi(RuntimeException error) {
            onUi(() -> fail(error));
        }

        private <R> void dispatchResultToUi(Exception e, Consumer<R> completion, R result) {
            onUi(() -> handleBackgroundResult(e, completion, result));
        }

        /**
         * runOnUiThread runs the action at once when already on the UI thread and posts it
         * otherwise; without an activity, the action is posted to the main looper.
         */
        private void dispatch(Runnable action) {
            Activity activity = activityReference.get();
            if (activity != null) {
                activity.runOnUiThread(action);
                return;
            }
            new Handler(Looper.getMainLooper()).post(action);
        }

        /**
         * Stops as soon as the sequence is inactive or work becomes pending. On the UI thread each
         * action runs immediately, so an action that submits an operation raises the count and
         * leaves later actions queued.
         */
        private void deliverCompletions() {
            while (active.get() && pendingOperationCount == 0 && !uiWork.isEmpty()) {
                Runnable runnable = uiWork.remove();
                onUi(runnable);
            }
        }

        /**
         * Closes the stage without a completion action, so neither finish tasks nor the failure
         * consumer run.
         */
        public void stop() {
            active.set(false);
            state.running = false;
            uiWork.clear();
            ownedStage.close();
        }

        /**
         * Same reset as stop, but completes the stage with closeAction instead of just closing it.
         */
        private void terminate(Runnable closeAction) {
            active.set(false);
            state.running = false;
            uiWork.clear();
            ownedStage.complete(closeAction);
        }

        private static void runNoopAction() {
        }

        private static void runSessionNoopAction() {
        }

        public static void cancelDelayedCallback(Handler handler, Runnable action) {
            handler.removeCallbacks(action);
        }
    }

    /**
     * Ignores the exception itself and shows only the given string resource; the weak reference
     * keeps the handler from holding the activity.
     */
    private static Consumer<Exception> toastFailureHandler(Activity activity, int failureStringId) {
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        return (e) -> showFailureToast(activityRef, failureStringId, e);
    }

    private static void showFailureToast(WeakReference<Activity> activityRef, int failureStringId, Exception e) {
        Activity activity = activityRef.get();
        // The toast is skipped when the activity is gone, finishing or destroyed.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            SpDialogs.showToast(activity, activity.getString(failureStringId), false, SpDialogs.ToastStyle.ERROR);
        }
    }

    public void execute() {
        prepareWaiting();

        Handler handler = new Handler(Looper.getMainLooper());
        // handler::post lets VaultOperation deliver onPostExecute through the main looper.
        vaultOperation.execute(handler::post, this::onPostExecute);
    }

    public void prepareWaiting() {
        // Idempotent, so only one stage is begun for this operation.
        if (waitingStage == null) {
            waitingStage = waitScreen.beginStage(WAIT_SCREEN_DELAY_MILLIS, this::canShowWaitScreen);
        }
    }

    public void clearRunning() {
        state.running = false;
    }

    private boolean canContinueWaiting() {
        Activity activity = activityReference.get();
        return activity != null && !activity.isFinishing() && !activity.isDestroyed()
                && vaultOperation.isCurrent();
    }

    /**
     * The stage may show only while the operation is unfinished, the activity is alive,
     * VaultOperation is current and the caller's check passes.
     */
    private boolean canShowWaitScreen() {
        return !vaultOperation.isFinished() && canContinueWaiting() && isCurrent.getAsBoolean();
    }

    public void onPostExecute(Exception e) {
        if (completionDelivered) {
            return;
        }
        completionDelivered = true;
        // Copied to locals because the finally block nulls the fields before a deferred completion
        // may run.
        WaitScreenSession waitScreen = this.waitScreen;
        WaitScreenSession.Stage waitingStage = this.waitingStage;
        // Set when the wait screen stage was handed over to the continuation.
        boolean[] continueWaiting = {false};
        try {
            Runnable completion = () -> handleCompletion(e, waitScreen, waitingStage, continueWaiting);
            if (waitingStage != null) {
                waitingStage.complete(completion);
            } else {
                completion.run();
            }
        } finally {
            this.waitingStage = null;
            this.waitScreen = null;
            // running stays set only if handleCompletion handed the stage to the continuation
            // before this point; the handed stage clears it on close.
            if (!continueWaiting[0]) {
                clearRunning();
            }
        }
    }

    private void start() {
        try {
            execute();
        } catch (RuntimeException e) {
            // An exception after completion was already delivered is rethrown instead of being
            // reported twice.
            if (completionDelivered) {
                throw e;
            }
            onPostExecute(e);
        }
    }

    public void handleCompletion(Exception e, WaitScreenSession waitScreen,
            WaitScreenSession.Stage waitingStage, boolean[] continueWaiting) {
        // When either check fails, success and failure are both skipped and only the cancel hook
        // runs; for a standalone run that hook is null, so nothing happens.
        if (canContinueWaiting() && isCurrent.getAsBoolean()) {
            if (e == null) {
                success.run();
                if (continuation != null && !waitScreen.isClosed()
                        && canContinueWaiting()
                        && waitingStage != null) {
                    // Only when success left the session open and still current is the stage
                    // offered; the result says whether the continuation kept it.
                    continueWaiting[0] = waitingStage.transferTo(
                            this::canContinueWaiting,
                            this::onWaitScreenCloseRequested);
                }
                return;
            }
            if (e instanceof CancellationException) {
                if (cancelled != null) {
                    cancelled.run();
                }
                return;
            }
            failure.accept(e);
        } else if (cancelled != null) {
            cancelled.run();
        }
    }

    private boolean onWaitScreenCloseRequested(WaitScreenSession.Stage waitingStage) {
        // Registered before the continuation sees the stage, so State.running is cleared whenever
        // that stage later closes.
        waitingStage.whenClosed(this::clearRunning);
        return continuation.test(waitingStage);
    }

    private static void setCancelled(VaultOperationWithWaitScreen operation, Runnable cancelled) {
        operation.cancelled = cancelled;
    }

    private static void startScreen(VaultOperationWithWaitScreen operation) {
        operation.start();
    }
}
