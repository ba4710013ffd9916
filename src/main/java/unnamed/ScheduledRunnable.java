/*
 * Wraps a task so it can run on an executor while staying cancellable and tracked by a parent
 * DisposableContainer. Slot 0 of the array holds the parent, later DISPOSED or FINISHED; slot 1
 * holds the task's Future, later CANCELLED, INTERRUPTED or FINISHED; slot 2 holds the thread
 * running the task. State changes use compare-and-set, so dispose, setFuture and run may race.
 */
package unnamed;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class ScheduledRunnable extends AtomicReferenceArray<Object> implements Runnable, Callable<Object>, Disposable {
    public static final Object CANCELLED = new Object();
    public static final Object DISPOSED = new Object();
    public static final Object FINISHED = new Object();
    public static final Object INTERRUPTED = new Object();
    private static final long serialVersionUID = -6120223772001106981L;
    public final Runnable task;

    public ScheduledRunnable(Runnable task, DisposableContainer parent) {
        super(3);
        this.task = task;
        lazySet(0, parent);
    }

    /**
     * Handles dispose arriving before the future: CANCELLED cancels it without interrupting,
     * INTERRUPTED cancels with interruption, and FINISHED leaves it alone.
     */
    public final void setFuture(Future<?> future) {
        Object current;
        do {
            current = get(1);
            if (current == FINISHED) {
                return;
            }
            if (current == CANCELLED) {
                future.cancel(false);
                return;
            } else if (current == INTERRUPTED) {
                future.cancel(true);
                return;
            }
        } while (!compareAndSet(1, current, future));
    }

    @Override
    public final Object call() {
        run();
        return null;
    }

    @Override
    public final void dispose() {
        Object current;
        boolean mayInterruptIfRunning;
        while (true) {
            Object obj;
            current = get(1);
            if (current != FINISHED && current != CANCELLED && current != INTERRUPTED) {
                // Interrupts only when disposed from another thread; disposing from inside the
                // running task marks CANCELLED so its own thread is not interrupted.
                if (get(2) != Thread.currentThread()) {
                    mayInterruptIfRunning = true;
                } else mayInterruptIfRunning = false;

                if (mayInterruptIfRunning) {
                    obj = INTERRUPTED;
                } else obj = CANCELLED;

                if (compareAndSet(1, current, obj)) {
                    // current is null when setFuture has not run yet; setFuture then finds the
                    // marker and cancels the late future.
                    if (current != null) ((Future) current).cancel(mayInterruptIfRunning);
                    break;
                }
            } else {
                break;
            }
        }
        do {
            current = get(0);
            if (current == FINISHED) return;

            // Detaches from the parent once; a null, DISPOSED or FINISHED slot ends the loop.
            if (current != DISPOSED && current != null) {
                if (compareAndSet(0, current, DISPOSED)) {
                    ((DisposableContainer) current).remove(this);
                }
            } else {
                return;
            }
        } while (current != null);
    }

    @Override
    public final boolean isDisposed() {
        Object current = get(0);
        if (current == DISPOSED) return true;
        // A finished task also counts as disposed.
        return current == FINISHED;
    }

    @Override
    public final void run() {
        lazySet(2, Thread.currentThread());
        try {
            try {
                task.run();
            } catch (Throwable error) {
                // Task failures go to ViewUtils4.onError instead of propagating to the executor.
                ViewUtils4.onError(error);
            }
        } finally {
            lazySet(2, null);
            Object current = get(0);
            // Unless already disposed, marks FINISHED and removes itself from the parent; a null
            // parent is marked but not notified.
            if (current != DISPOSED && compareAndSet(0, current, FINISHED) && current != null) {
                ((DisposableContainer) current).remove(this);
            }
            do {
                current = get(1);
            } while (current != CANCELLED && current != INTERRUPTED && !compareAndSet(1, current, FINISHED));
        }
    }
}
