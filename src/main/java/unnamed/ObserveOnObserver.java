/*
 * Passes a single success value or error from an upstream source to a downstream observer by way
 * of a scheduler. onSubscribe records the upstream handle in this object's own reference and gives
 * downstream this object as its handle. onSuccess or onError stores the outcome, then schedules
 * this object as a Runnable and stores the returned handle through HandleRefs.set. run() later
 * delivers the stored outcome downstream.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserveOnObserver
        extends AtomicReference implements ResultObserver, SubscriptionHandle, Runnable {
    private static final long serialVersionUID = 3528003840217436037L;
    public Throwable error;
    public final ResultObserver downstream;
    public final CallbackSink scheduler;
    public Object value;

    public ObserveOnObserver(ResultObserver downstream, CallbackSink scheduler) {
        this.downstream = downstream;
        this.scheduler = scheduler;
    }

    @Override
    public final void onSubscribe(SubscriptionHandle handle) {
        // Downstream learns of the subscription only when trySet accepts the handle.
        if (HandleRefs.trySet(this, handle)) {
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public final void onSuccess(Object value) {
        this.value = value;
        HandleRefs.set(this, this.scheduler.scheduleDirect(this));
    }

    @Override
    public final void dispose() {
        HandleRefs.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return HandleRefs.isDisposed((SubscriptionHandle) get());
    }

    @Override
    public final void onError(Throwable th) {
        this.error = th;
        HandleRefs.set(this, this.scheduler.scheduleDirect(this));
    }

    @Override
    public final void run() {
        Throwable th = this.error;
        ResultObserver resultObserver = this.downstream;
        // A stored error takes precedence over a value; with no error, the value goes to
        // onSuccess, even if it is null.
        if (th != null) {
            resultObserver.onError(th);
        } else {
            resultObserver.onSuccess(this.value);
        }
    }
}
