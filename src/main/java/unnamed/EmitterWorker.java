/*
 * Worker that runs nothing itself: each scheduled task is wrapped in an immediate or delayed
 * action, pushed into a serialized subscriber, and the action is returned as the task's
 * Disposable. dispose completes the subscriber and disposes the delegate, guarded by an atomic
 * flag.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class EmitterWorker extends AbstractScheduler {
    public final SerializedSubscriber emitter;
    public final AbstractScheduler delegate;
    public final AtomicBoolean disposed;

    public EmitterWorker(SerializedSubscriber emitter, AbstractScheduler delegate) {
        this.emitter = emitter;
        this.delegate = delegate;
        disposed = new AtomicBoolean();
    }

    @Override
    public final Disposable schedule(Runnable runnable) {
        ImmediateAction action = new ImmediateAction(runnable);
        // The task does not run here; it is only handed to the emitter as an action.
        emitter.onNext(action);
        return action;
    }

    @Override
    public final Disposable schedule(Runnable runnable, long delay, TimeUnit timeUnit) {
        DelayedAction action = new DelayedAction(runnable, delay, timeUnit);
        emitter.onNext(action);
        return action;
    }

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call complete the emitter and dispose the
        // delegate; later calls do nothing.
        if (disposed.compareAndSet(false, true)) {
            emitter.onComplete();
            delegate.dispose();
        }
    }

    @Override
    public final boolean isDisposed() {
        return disposed.get();
    }
}
