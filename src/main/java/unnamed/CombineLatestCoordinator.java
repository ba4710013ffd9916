/*
 * Combines rows of values from several inner subscribers. Rows go into a single-producer queue,
 * each row goes through the combiner, and each result goes to one downstream observer. The
 * AtomicInteger base is a work-in-progress counter, so only one thread drains at a time while
 * other callers just bump it. Errors gather in a ThrowableCollector; once drain sees one, it
 * cancels every inner subscriber, clears the queue and signals onError. dispose sets the cancelled
 * flag, and the queue is cleared by whichever of dispose or the running drain holds the counter.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class CombineLatestCoordinator extends AtomicInteger implements Disposable {
    private static final long serialVersionUID = 8567835998786448817L;
    /**
     * Read at the top of each drain pass; once true, the loop exits and clears the queue.
     */
    public volatile boolean cancelled;
    public final CombinerFunction combiner;
    public final Observer downstream;
    public final ThrowableCollector errors;
    public volatile boolean done;
    public final SpscQueue queue;
    /**
     * One slot per source; clearQueue nulls it under this object's lock.
     */
    public Object[] values;
    public int wip;
    public int missed;
    public final ZipInnerSubscriber[] subscribers;

    public CombineLatestCoordinator(Observer downstream, CombinerFunction combiner, int count, int bufferSize) {
        this.downstream = downstream;
        this.combiner = combiner;
        ThrowableCollector collector = new ThrowableCollector();
        this.errors = collector;
        this.values = new Object[count];
        ZipInnerSubscriber[] innerSubscribers = new ZipInnerSubscriber[count];
        // Each inner subscriber knows its own index, so count 3 builds subscribers for slots 0, 1
        // and 2.
        for (int index = 0; index < count; index++) {
            innerSubscribers[index] = new ZipInnerSubscriber(this, index);
        }
        this.subscribers = innerSubscribers;
        this.queue = new SpscQueue(bufferSize);
    }

    public final void cancelAll() {
        for (ZipInnerSubscriber zipInnerSubscriber : this.subscribers) {
            // getClass() acts as a null check: a null entry throws NullPointerException before any
            // disposal.
            zipInnerSubscriber.getClass();
            DisposableHelper.dispose(zipInnerSubscriber);
        }
    }

    public final void clearQueue(SpscQueue queue) {
        synchronized (this) {
            this.values = null;
        }
        queue.clear();
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        if (this.cancelled) {
            return;
        }
        this.cancelled = true;
        cancelAll();
        // Clears the queue only when no drain is running; otherwise the active drain sees
        // cancelled and clears on its way out.
        if (getAndIncrement() == 0) {
            clearQueue(this.queue);
        }
    }

    public final void drain() {
        // Only the caller that moves the counter from 0 runs the loop; the others' increments tell
        // that loop to go round again.
        if (getAndIncrement() != 0) {
            return;
        }
        SpscQueue queue = this.queue;
        Observer observer = this.downstream;
        // Counts the signals this pass has taken: two extra drain calls raise the counter to 3, an
        // empty poll does addAndGet(-1) and gets 2, the loop goes on, and the next empty poll does
        // addAndGet(-2), reaching 0 and returning.
        int remaining = 1;
        while (!this.cancelled) {
            if (this.errors.get() != null) {
                cancelAll();
                clearQueue(queue);
                observer.onError(this.errors.terminate());
                return;
            }
            // done is read before polling, so completion is signalled only when done was already
            // true and the queue was then found empty.
            boolean finished = this.done;
            Object[] row = (Object[]) queue.poll();
            boolean empty = row == null;
            if (finished && empty) {
                clearQueue(queue);
                // An error may have come in after the check at the top of the pass, so the
                // terminal signal is chosen here.
                Throwable error = this.errors.terminate();
                if (error == null) {
                    observer.onComplete();
                    return;
                } else {
                    observer.onError(error);
                    return;
                }
            }
            if (empty) {
                remaining = addAndGet(-remaining);
                if (remaining == 0) {
                    return;
                }
            } else {
                Object result;
                try {
                    result = this.combiner.apply(row);
                    // A null result is turned into an error and handled by the catch below like a
                    // thrown exception.
                    NullChecks.checkNotNullWithMessage(result, "The combiner returned a null value");
                } catch (Throwable th) {
                    // The throwable goes to ErrorUtils.rethrowFatal before it is recorded,
                    // cancelled and sent downstream.
                    ErrorUtils.rethrowFatal(th);
                    this.errors.addError(th);
                    cancelAll();
                    clearQueue(queue);
                    observer.onError(this.errors.terminate());
                    return;
                }
                observer.onNext(result);
            }
        }
        clearQueue(queue);
    }

    @Override // unnamed.Disposable
    public final boolean isDisposed() {
        return this.cancelled;
    }
}
