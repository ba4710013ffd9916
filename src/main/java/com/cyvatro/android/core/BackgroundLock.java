/*
 * Serializes a background vault lock against worker actions using numbered generations. start
 * opens a new generation and runs the preparation on the caller's thread. It then queues one
 * executor task that, holding workerLock, runs the cleanups registered through beforeCleanup
 * during preparation, then the lock work, and records any failure on the PendingLock.
 * runAfterLock, called off the main thread, waits for the latest lock to complete and runs its
 * action under the same workerLock, checking before and after that no newer lock started and the
 * last one did not fail.
 */
package com.cyvatro.android.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

import com.cyvatro.android.logging.SpLog;

final class BackgroundLock {

    /**
     * Generation 0 starts already complete, so the first start call is allowed and creates
     * generation 1.
     */
    private PendingLock pending = new PendingLock(0L, true);
    /**
     * Records the PendingLock under which this thread's runAfterLock is running, so a nested call
     * made while workerLock is held checks against the same generation.
     */
    private final ThreadLocal<PendingLock> unlockSession = new ThreadLocal<>();
    private final Executor executor;
    private final MainThreadCheck mainThreadCheck;
    private final FailureHandler failureHandler;
    private final java.util.concurrent.locks.ReentrantLock workerLock;

    public BackgroundLock(final Executor executor, final MainThreadCheck mainThreadCheck,
            final FailureHandler failureHandler, final java.util.concurrent.locks.ReentrantLock workerLock) {

        this.executor = executor;
        this.mainThreadCheck = mainThreadCheck;
        this.failureHandler = failureHandler;
        this.workerLock = workerLock;
    }

    public synchronized boolean isBlockingUnlock() {
        // A lock that completed with a failure keeps blocking until the next start replaces it.
        return !pending.isComplete() || pending.failure != null;
    }

    public synchronized long generation() {
        return pending.generation;
    }

    public synchronized boolean isCurrent(final long expectedGeneration) {
        // Example: a caller that saved generation 3 gets false while 3 is still running, and also
        // once start has moved pending to 4.
        return pending.generation == expectedGeneration && !isBlockingUnlock();
    }

    public void runAfterLock(final Runnable action) {
        // On the main thread the action is dropped after logging and never run, since waiting here
        // would block that thread.
        if (mainThreadCheck.isMainThread()) {
            SpLog.logError("Cannot wait for background lock on the main thread");
            return;
        }
        // A thread holding workerLock with no recorded session, such as the executor's lock task,
        // gets a CancellationException here, because pending is never null.
        if (workerLock.isHeldByCurrentThread()) {
            requireCurrent(unlockSession.get());
            action.run();
            return;
        }

        PendingLock target;
        // The current lock is read under the monitor but awaited outside it, so start and the
        // other synchronized methods are not blocked during the wait.
        synchronized (this) {
            target = pending;
        }
        target.awaitCompletion();
        workerLock.lock();
        try {
            requireCurrent(target);
            unlockSession.set(target);
            action.run();
            // Checked again after the action because start does not take workerLock, so a new lock
            // can begin while the action runs; the action has already run when this throws.
            requireCurrent(target);
        } finally {
            unlockSession.remove();
            workerLock.unlock();
        }
    }

    public synchronized void beforeCleanup(final Runnable action) {
        // The initial PendingLock has preparing set to true but is already complete, so
        // registration only works between start opening a generation and the end of its
        // preparation.
        if (!pending.preparing || pending.isComplete()) {
            throw new IllegalStateException("No background lock is being prepared");
        }
        pending.beforeCleanup.add(action);
    }

    // Runs the preparation inline, then always hands the registered cleanups and the lock work to the executor.
    public boolean start(Runnable inlineLockPreparation, final Runnable backgroundLock) {
        PendingLock lockTask;
        synchronized (this) {
            // Only one lock is in flight at a time: while the previous one is incomplete, start
            // returns false and changes nothing.
            if (!pending.isComplete()) {
                return false;
            }
            lockTask = new PendingLock(pending.generation + 1L, false);
            pending = lockTask;
        }

        try {
            inlineLockPreparation.run();
        } finally {
            final List<Runnable> cleanup;
            synchronized (this) {
                lockTask.preparing = false;
                // Copied under the monitor right after preparing is cleared, so no further
                // registration can reach the list that is handed to the executor.
                cleanup = new ArrayList<>(lockTask.beforeCleanup);
                lockTask.beforeCleanup.clear();
            }
            try {
                executor.execute(() -> {
                    workerLock.lock();
                    try {
                        Throwable failure = null;
                        // Each cleanup runs even if an earlier one fails, and the lock work runs
                        // after them in any case; failures are merged through appendFailure.
                        for (final Runnable action : cleanup) {
                            try {
                                action.run();
                            } catch (final Throwable throwable) {
                                failure = appendFailure(failure, throwable);
                            }
                        }
                        try {
                            backgroundLock.run();
                        } catch (final Throwable throwable) {
                            failure = appendFailure(failure, throwable);
                        }
                        if (failure == null) {
                            lockTask.complete(null);
                        } else {
                            lockTask.complete(failure);
                            failureHandler.onFailure(failure);
                        }
                    } finally {
                        workerLock.unlock();
                    }
                });
            } catch (final RuntimeException exception) {
                // If the executor rejects the task, the generation is completed with that
                // exception at once. Waiters in awaitCompletion are released, and isBlockingUnlock
                // stays true.
                lockTask.complete(exception);
                failureHandler.onFailure(exception);
            }
        }
        return true;
    }

    private synchronized void requireCurrent(final PendingLock expected) {
        if (pending != expected || isBlockingUnlock()) {
            throw new CancellationException("Unlock superseded by a new lock");
        }
    }

    private static Throwable appendFailure(final Throwable first, final Throwable second) {
        // The first failure wins and later ones are attached as suppressed. The identity check is
        // needed because Throwable.addSuppressed throws when given the same instance.
        if (first == null) {
            return second;
        }
        if (first != second) {
            first.addSuppressed(second);
        }
        return first;
    }

    public interface FailureHandler {
        void onFailure(Throwable throwable);
    }

    public interface MainThreadCheck {
        boolean isMainThread();
    }

    public static final class PendingLock {
        final long generation;
        final CountDownLatch completion;
        final List<Runnable> beforeCleanup = new ArrayList<>();
        /**
         * preparing and beforeCleanup are read and written only while holding the BackgroundLock
         * monitor.
         */
        boolean preparing = true;
        /**
         * Written by the executor thread in complete and read by other threads, hence volatile.
         */
        volatile Throwable failure;

        public PendingLock(final long generation, final boolean completed) {
            this.generation = generation;
            // A completed PendingLock gets a zero-count latch, so isComplete is true and awaiting
            // it returns at once.
            this.completion = new CountDownLatch(completed ? 0 : 1);
        }

        public void complete(final Throwable failure) {
            this.failure = failure;
            completion.countDown();
        }

        public boolean isComplete() {
            return completion.getCount() == 0L;
        }

        public void awaitCompletion() {
            boolean interrupted = false;
            // An interrupt does not end the wait; the loop keeps awaiting and remembers that one
            // arrived.
            while (true) {
                try {
                    completion.await();
                    break;
                } catch (final InterruptedException exception) {
                    interrupted = true;
                } catch (final Throwable throwable) {
                    if (interrupted) {
                        Thread.currentThread().interrupt();
                    }
                    throw throwable;
                }
            }
            // Restore the interrupt flag swallowed while waiting.
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            // A failed earlier lock is only logged here; runAfterLock then rejects it through
            // requireCurrent.
            if (failure != null) {
                SpLog.logError("Previous vault cleanup failed", failure);
            }
        }
    }
}
