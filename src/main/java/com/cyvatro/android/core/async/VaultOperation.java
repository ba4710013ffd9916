/*
 * Runs a session operation on a worker executor while holding the manager's vault access lock, and
 * reports the outcome as a single error value to a Completion. The unlock generation is captured
 * at construction, and both the run and the delivery check isCurrent, so work that starts or
 * finishes after the vault session changed is reported as a CancellationException. An optional
 * Scope keeps a token of the newest operation built with it; a superseded or invalidated operation
 * skips its work and its completion is dropped without a callback. doInBackground returns errors
 * as values and runInBackground rethrows them so the base class delivers them.
 */
package com.cyvatro.android.core.async;

import com.cyvatro.android.SPDBManager;
import com.cyvatro.android.core.SpAppManager;
import com.cyvatro.android.logging.SpLog;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.BiConsumer;

import com.cyvatro.android.SPDBManager;

/**
 * A one-shot operation that runs under the vault access lock, bound to the unlock generation
 * current at construction and to an optional owner {@link Scope}.
 * The operation runs on a single-thread executor by default.
 */
public final class VaultOperation extends BackgroundOperation<Void> {
    /**
     * Single thread, so operations on the default executor run one at a time in submission order.
     */
    private static final Executor WORKERS = Executors.newSingleThreadExecutor();

    private final SpAppManager manager;
    private final long generation;
    private final Scope scope;
    /**
     * Identity token compared with the scope's current value to tell whether this is still the
     * scope's newest operation.
     */
    private final Object request;
    private final SessionOperation operation;

    @FunctionalInterface
    public interface Operation {
        void run(SPDBManager spdbManager);
    }

    @FunctionalInterface
    public interface SessionOperation {
        void run();
    }

    /**
     * Adapts a one-argument error callback to the base class callback; the Void result, which is
     * null here, is dropped.
     */
    @FunctionalInterface
    public interface Completion extends BiConsumer<Void, Exception> {
        @Override
        default void accept(final Void result, final Exception error) {
            complete(error);
        }

        void complete(Exception error);
    }

    /** Optional owner scope. Invalidation takes effect before the next owner callback. */
    public static final class Scope {
        /**
         * Holds the request token of the newest VaultOperation constructed with this scope, or
         * null after invalidate.
         */
        private final AtomicReference<Object> current = new AtomicReference<>();

        public void invalidate() {
            current.set(null);
        }
    }

    /**
     * Convenience for session operations.
     */
    public static VaultOperation forSession(
            final SpAppManager manager, final SessionOperation operation
    ) {
        return forSession(manager, operation, WORKERS);
    }

    public static VaultOperation forSession(
            final SpAppManager manager, final SessionOperation operation, final Executor worker
    ) {
        return new VaultOperation(manager, null, operation, worker);
    }

    public VaultOperation(
            final SpAppManager manager, final Operation operation
    ) {
        this(manager, null, operation, WORKERS);
    }

    public VaultOperation(
            final SpAppManager manager, final Scope scope, final Operation operation
    ) {
        this(manager, scope, operation, WORKERS);
    }

    public VaultOperation(
            final SpAppManager manager, final Operation operation, final Executor worker
    ) {
        this(manager, null, operation, worker);
    }

    public VaultOperation(
            final SpAppManager manager, final Scope scope, final Operation operation,
            final Executor worker
    ) {
        // Runs the operation against the vault database available at run time.
        this(
                manager,
                scope,
                (SessionOperation) () -> runWithSpdb(manager, operation),
                worker
        );
    }

    private VaultOperation(
            final SpAppManager manager, final Scope scope, final SessionOperation operation,
            final Executor worker
    ) {
        super(worker);
        this.manager = manager;
        // Captured once here; isCurrent checks it again before the work runs and before delivery.
        this.generation = manager.getLockGeneration();
        this.operation = operation;
        this.scope = scope;
        this.request = new Object();
        // Constructing an operation supersedes any earlier one built with the same scope.
        if (scope != null) {
            scope.current.set(request);
        }
    }

    public static void runWithSpdb(
            final SpAppManager manager, final Operation operation
    ) {
        final SPDBManager spdbManager = manager.getSpdbManager();
        // Treated as a cancellation, so doInBackground does not log it and it reaches the callback
        // as a CancellationException.
        if (spdbManager == null) {
            throw new CancellationException("Vault database is unavailable");
        }
        operation.run(spdbManager);
    }

    public boolean isCurrent() {
        return (scope == null || scope.current.get() == request)
                && manager.isCurrentUnlock(generation);
    }

    @Override
    public void deliverCompletion(
            final BiConsumer<Void, Exception> completion,
            final Void result, final Exception error
    ) {
        // A superseded or invalidated scope drops the outcome and the callback is never called.
        if (scope != null && !isCurrent()) {
            return;
        }
        // Without a scope, an operation whose generation is no longer current still calls back,
        // but with a CancellationException in place of its error.
        completion.accept(
                null,
                isCurrent()
                        ? error
                        : new CancellationException("Vault session changed before completion")
        );
    }

    public Exception doInBackground() {
        // Checked before taking the lock so a cancelled operation does not wait for it, and again
        // after it because cancel may land while waiting.
        if (isCancelled()) {
            return new CancellationException("Vault operation cancelled");
        }
        final ReentrantLock lock = manager.getVaultAccessLock();
        lock.lock();
        try {
            if (isCancelled()) {
                throw new CancellationException("Vault operation cancelled");
            }
            // Rechecked under the lock so the work does not start against a vault session that
            // changed while it waited.
            if (isCurrent()) {
                operation.run();
            } else {
                throw new CancellationException("Vault is no longer unlocked");
            }
            return null;
        } catch (final Exception e) {
            if (!(e instanceof CancellationException)) {
                SpLog.logException(e);
            }
            // Returned rather than thrown so runInBackground can rethrow it unchecked; only
            // non-cancellation errors are logged.
            return e;
        } finally {
            lock.unlock();
        }
    }

    public void execute(final Executor executor, final Completion completion) {
        // The cast selects the inherited BiConsumer overload; without it this call would resolve
        // to this method again and recurse.
        execute(executor, (BiConsumer<Void, Exception>) completion);
    }

    @Override
    public Void runInBackground() {
        final Exception error = doInBackground();
        if (error != null) {
            // Rethrown unchecked so performWork in the base class catches it and passes it on as
            // the callback error.
            throw sneakyThrow(error);
        }
        return null;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original exception object is thrown unchanged; the RuntimeException return type lets
        // callers write throw before the call.
        throw (T) thrown;
    }
}
