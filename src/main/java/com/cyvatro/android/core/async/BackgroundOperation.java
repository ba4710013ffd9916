/*
 * Runs one piece of work on a worker executor and hands its result or exception to a callback on a
 * separate completion executor, at most once. execute stores the callback and submits performWork,
 * which runs runInBackground and then scheduleCompletion; that posts deliverResult, which swaps in
 * a CancellationException if cancel won and then calls the overridable deliverCompletion. cancel,
 * execute and the worker race on flags guarded by stateLock, and the completionScheduled and
 * completionStarted flags turn every later scheduling or delivery attempt into a no-op.
 */
package com.cyvatro.android.core.async;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;

/**
 * Executes no-arg one-shot work.
 * Cancellation only marks the operation terminal and suppresses a result that has not been
 * delivered yet; it does not interrupt already-running blocking code.
 */
public abstract class BackgroundOperation<R> {
    /**
     * Shared by every operation built with fromCallable without an explicit executor, so at most
     * four of them run at the same time.
     */
    private static final Executor WORKERS = Executors.newFixedThreadPool(4);

    /**
     * Guards all fields below; cancelled and finished are written under it too but are volatile so
     * isCancelled and isFinished can read them without locking.
     */
    private final Object stateLock = new Object();

    private final Executor worker;
    private volatile boolean cancelled;
    private volatile boolean finished;

    private boolean started;
    private boolean running;
    /**
     * Set as soon as performWork starts, even when it then returns because of cancellation;
     * execute uses it to tell a worker that rejected the task from one that ran it and then threw.
     */
    private boolean workerEntered;
    private boolean completionScheduled;
    private boolean completionStarted;
    private Executor completionExecutor;
    private BiConsumer<R, Exception> completion;

    public static <R> BackgroundOperation<R> fromCallable(final Callable<R> operation) {
        return fromCallable(operation, WORKERS);
    }

    public BackgroundOperation(final Executor worker) {
        this.worker = Objects.requireNonNull(worker);
    }

    public static <R> BackgroundOperation<R> fromCallable(
            final Callable<R> operation, final Executor worker
    ) {
        Objects.requireNonNull(operation);
        return new BackgroundOperation<R>(worker) {
            @Override
            public R runInBackground() throws Exception {
                return operation.call();
            }
        };
    }

    public abstract R runInBackground() throws Exception;

    public void performWork() {
        Exception error;
        R result = null;
        synchronized (stateLock) {
            workerEntered = true;
            // cancel() has already scheduled the cancellation completion here, because started was
            // true and running false, so returning without scheduling avoids a second delivery.
            if (cancelled) {
                return;
            }
            running = true;
        }
        try {
            result = runInBackground();
            error = null;
        } catch (final Exception e) {
            error = e;
        } finally {
            synchronized (stateLock) {
                running = false;
                finished = true;
            }
        }
        // A cancel() that landed while the work was running scheduled nothing, so this call
        // delivers it and deliverResult turns the outcome into a CancellationException.
        scheduleCompletion(result, error);
    }

    private void scheduleCompletion(final R result, final Exception error) {
        final Executor completionExecutor;
        final BiConsumer<R, Exception> completion;
        synchronized (stateLock) {
            if (completionScheduled) {
                return;
            }
            completionScheduled = true;
            completionExecutor = Objects.requireNonNull(this.completionExecutor);
            completion = Objects.requireNonNull(this.completion);
        }
        completionExecutor.execute(() -> deliverResult(completion, result, error));
    }

    /**
     * Hands the outcome to the callback. Runs on the completion executor thread.
     */
    public void deliverCompletion(
            final BiConsumer<R, Exception> completion, final R result, final Exception error
    ) {
        completion.accept(result, error);
    }

    public void deliverResult(
            final BiConsumer<R, Exception> completion, final R result, final Exception error
    ) {
        final boolean isCancelled;
        final R completionResult;
        final Exception completionError;
        synchronized (stateLock) {
            // Once this is set cancel() returns false, so a cancel that returned true was always
            // seen by the read of cancelled below.
            if (completionStarted) {
                return;
            }
            completionStarted = true;
            isCancelled = cancelled;
            completionExecutor = null;
            this.completion = null;
            completionResult = isCancelled ? null : result;
            completionError = isCancelled
                    ? new CancellationException("Background operation cancelled")
                    : error;
        }
        // Called outside the lock so a slow callback does not hold stateLock while cancel or the
        // worker contend for it.
        deliverCompletion(completion, completionResult, completionError);
    }

    public final void execute(final Executor completionExecutor, final BiConsumer<R, Exception> completion) {
        Objects.requireNonNull(completionExecutor);
        Objects.requireNonNull(completion);
        final boolean isCancelled;
        synchronized (stateLock) {
            if (started) {
                throw new IllegalStateException("Background operation has already started");
            }
            started = true;
            this.completionExecutor = completionExecutor;
            this.completion = completion;
            isCancelled = cancelled;
        }
        // A cancel() before execute only set cancelled and finished, so the cancellation
        // completion is scheduled here and no work is submitted.
        if (isCancelled) {
            scheduleCompletion(null, null);
            return;
        }
        try {
            worker.execute(this::performWork);
        } catch (final RuntimeException e) {
            synchronized (stateLock) {
                // A concrete worker may throw after accepting the task. In that case
                // performWork owns completion and this method must not duplicate it.
                if (workerEntered) {
                    throw e;
                }
                finished = true;
            }
            // The task never ran, so the rejection reaches the callback as its error;
            // deliverResult still reports a CancellationException if cancel won in the meantime.
            scheduleCompletion(null, e);
        }
    }

    /**
     * Marks the operation cancelled so that its result is not delivered.
     * Cannot interrupt already-running blocking work.
     */
    public final boolean cancel() {
        final boolean cancelNow;
        synchronized (stateLock) {
            if (cancelled || completionStarted) {
                return false;
            }
            cancelled = true;
            // started && !running also holds after the worker has finished; whichever of this call
            // and performWork reaches scheduleCompletion first wins, and deliverResult reports
            // cancellation either way.
            cancelNow = started && !running;
            if (!running) {
                // Covers both not-yet-started work and the small pre-scheduling window where
                // cancel() wins against execute() before the completion callback is installed.
                finished = true;
            }
        }
        if (cancelNow) {
            scheduleCompletion(null, null);
        }
        return true;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean isFinished() {
        return finished;
    }
}
