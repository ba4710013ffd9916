/*
 * Owns one BackgroundOperation and the wait-screen stage covering it, and turns the operation's
 * outcome into an onPostExecute, onError or onCancelled call on the main executor. execute runs
 * onPreExecute on the caller's thread, which opens a stage on a supplied or newly built
 * WaitScreenSession, then starts the operation with complete as its callback. complete routes the
 * outcome through the stage while it is open. The stage and session references are dropped on
 * completion, release or a transfer that closes the stage, and preparationFailed marks a run whose
 * preparation threw as finished.
 */
package com.cyvatro.android.core.async;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyvatro.android.logging.SpLog;
import com.cyvatro.android.spunlock.api.ifc.SpUnlockException;

import java.lang.ref.WeakReference;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import unnamed.Converter;

/**
 * Convenience owner for one {@link BackgroundOperation} and its wait screen.
 * Each instance may execute once; construct another instance if new work is needed.
 */
public abstract class BackgroundOperationWithWaitScreen<R> {
    private final BackgroundOperation<R> operation;
    /**
     * Held weakly so a pending operation does not keep the context alive; onPreExecute skips the
     * wait screen once it has been collected.
     */
    private final WeakReference<Context> context;
    private final Converter flow;

    private WaitScreenSession waitScreen;
    /**
     * Non-null once a stage is supplied to a constructor or begun in onPreExecute; onPreExecute
     * then opens no new stage.
     */
    private WaitScreenSession.Stage waitingStage;
    private final Executor main;
    private final AtomicBoolean started = new AtomicBoolean();
    private volatile boolean preparationFailed;

    public BackgroundOperationWithWaitScreen(final Context context) {
        this(context, null, null, null, null, mainExecutor());
    }

    public BackgroundOperationWithWaitScreen(
            final Context context, final Converter flow
    ) {
        this(context, flow, null, null, null, mainExecutor());
    }

    public BackgroundOperationWithWaitScreen(final WaitScreenSession.Stage waitingStage) {
        this(null, null, waitingStage.session(), waitingStage, null, mainExecutor());
    }

    public BackgroundOperationWithWaitScreen(
            final WaitScreenSession.Stage waitingStage, final Executor worker, final Executor main
    ) {
        this(null, null, waitingStage.session(), waitingStage, worker, main);
    }

    public BackgroundOperationWithWaitScreen(
            final Context context, final Converter flow,
            final Executor worker, final Executor main
    ) {
        this(context, flow, null, null, worker, main);
    }

    public BackgroundOperationWithWaitScreen(
            final WaitScreenSession waitScreen
    ) {
        this(null, null, waitScreen, null, null, mainExecutor());
    }

    public BackgroundOperationWithWaitScreen(
            final WaitScreenSession waitScreen, final Executor worker
    ) {
        this(null, null, waitScreen, null, worker, mainExecutor());
    }

    public BackgroundOperationWithWaitScreen(
            final WaitScreenSession waitScreen, final Executor worker,
            final Executor main
    ) {
        this(null, null, waitScreen, null, worker, main);
    }

    private BackgroundOperationWithWaitScreen(
            final Context context, final Converter flow,
            final WaitScreenSession waitScreen,
            final WaitScreenSession.Stage waitingStage,
            final Executor worker, final Executor main
    ) {
        this.context = new WeakReference<>(context);
        this.flow = flow;
        this.waitScreen = waitScreen;
        this.waitingStage = waitingStage;
        this.main = main;
        // A null worker selects BackgroundOperation's shared default pool.
        operation = worker == null
                ? BackgroundOperation.fromCallable(this::runWork)
                : BackgroundOperation.fromCallable(this::runWork, worker);
    }

    private static Executor mainExecutor() {
        // Each call creates a Handler on the main looper; the returned executor posts every task
        // to the main thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }

    private R runWork() throws SpUnlockException {
        return doInBackground();
    }

    /**
     * Prevents a result that has not been delivered yet from being delivered, but does not
     * interrupt already-running blocking work.
     */
    public final boolean cancel() {
        // After a failed preparation the operation was never executed, so false is returned
        // instead of reporting a cancellation no callback will follow.
        return !preparationFailed && operation.cancel();
    }

    public final void cancelAndReleaseWaitScreen() {
        try {
            cancel();
        } finally {
            releaseWaitScreen();
        }
    }

    public final boolean isCancelled() {
        return operation.isCancelled();
    }

    /** Irreversible terminal state for this single-use owner. */
    public final boolean isFinished() {
        return preparationFailed || operation.isFinished();
    }

    public final void execute() {
        // The flag stays set even when preparation fails, so an instance can never run twice.
        if (!started.compareAndSet(false, true)) {
            SpLog.logException(new IllegalStateException("Background task has already started"));
            return;
        }
        try {
            onPreExecute();
        } catch (final RuntimeException e) {
            // Set before releasing the screen, so from here on isFinished reports true, cancel
            // returns false and the operation is never executed.
            preparationFailed = true;
            try {
                releaseWaitScreen();
            } finally {
                SpLog.logException(e);
            }
            return;
        } catch (final Error e) {
            preparationFailed = true;
            try {
                releaseWaitScreen();
            } catch (final RuntimeException | Error cleanupFailure) {
                // Throwable.addSuppressed rejects the exception itself, so the same Error rethrown
                // by cleanup is not added.
                if (cleanupFailure != e) {
                    e.addSuppressed(cleanupFailure);
                }
            }
            throw e;
        }
        try {
            // Failures here include a null main executor and a worker exception rethrown after
            // performWork was entered; a worker that rejects the task before running it is
            // reported later through onError.
            operation.execute(main, this::complete);
        } catch (final RuntimeException e) {
            SpLog.logException(e);
            releaseWaitScreen();
        }
    }

    // Delivers the outcome through the wait-screen stage while it is still open.
    private void complete(final R result, final Exception error) {
        // Runs on the main executor as the operation's callback; with no open stage, after a
        // release or a transfer that closed it, the outcome is handled directly.
        final WaitScreenSession.Stage stage = waitingStage;
        final Runnable delivery = () -> handleResult(result, error);
        try {
            if (stage != null && !stage.isClosed()) {
                stage.complete(delivery);
            } else {
                delivery.run();
            }
        } finally {
            // Cleared even if stage.complete or a handler throws, so the owner stops referencing
            // the screen after completion.
            waitingStage = null;
            waitScreen = null;
        }
    }

    private void handleResult(final R result, final Exception error) {
        // Checked first because a cancelled operation delivers a CancellationException as its
        // error, and any CancellationException thrown by doInBackground is routed the same way.
        if (error instanceof CancellationException) {
            onCancelled();
        } else if (error != null) {
            onError(error);
        } else {
            onPostExecute(result);
        }
    }

    public abstract R doInBackground(Object... args) throws SpUnlockException;

    public void onPreExecute() {
        if (waitingStage == null) {
            final long delayMs = waitScreenDelayMillis();
            if (waitScreen == null) {
                final Context activeContext = context.get();
                // Without a live context no screen is created and the work runs without a wait
                // screen.
                if (activeContext == null) {
                    return;
                }
                waitScreen = flow == null
                        ? new WaitScreenSession(activeContext)
                        : WaitScreenSession.forFlow(activeContext, flow);
            }
            // hasPendingOperation is handed to the stage as its check for whether the work is
            // still pending.
            waitingStage = waitScreen.beginStage(delayMs, this::hasPendingOperation);
            // A zero-delay stage shows immediately.
            if (delayMs <= 0) {
                waitScreen.show();
            }
        }
    }

    /**
     * Delay before the stage's screen should appear; the default of zero makes onPreExecute show
     * it at once.
     */
    public long waitScreenDelayMillis() {
        return 0L;
    }

    private boolean hasPendingOperation() {
        // Returns false once the operation has finished or was cancelled before running, even
        // while its callback is still queued on the main executor.
        return !operation.isFinished();
    }

    public final boolean transferWaitScreen(
            final BooleanSupplier done,
            final Predicate<WaitScreenSession.Stage> takeOverIfVisibleAfterDelay
    ) {
        final WaitScreenSession.Stage stage = waitingStage;
        final boolean accepted = stage != null && stage.transferTo(done, takeOverIfVisibleAfterDelay);
        // A stage closed by the transfer is forgotten, so complete handles the outcome directly
        // and releaseWaitScreen has nothing to close.
        if (stage != null && stage.isClosed()) {
            waitingStage = null;
            waitScreen = null;
        }
        return accepted;
    }

    public void onPostExecute(final R result) {
    }

    public void onCancelled() {
    }

    public void onError(final Exception error) {
        SpLog.logException(error);
    }

    public final void releaseWaitScreen() {
        final WaitScreenSession.Stage stage = waitingStage;
        // References are cleared before close, so a close that throws still leaves this owner
        // without a stage.
        waitingStage = null;
        waitScreen = null;
        if (stage != null) {
            stage.close();
        }
    }
}
