/*
 * Observer that forwards a source's items while serializing them against terminal signals, using
 * its own AtomicInteger value as the in-progress counter. The upstream disposable is stored once
 * on subscribe. onError and onComplete dispose the inner observer and pass the signal to
 * ActivityHelper with the shared error collector. cancelAndComplete disposes upstream instead,
 * then completes by the same route.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class MergeDrainObserver extends AtomicInteger implements Observer, Disposable {
    private static final long serialVersionUID = 1418547743690811973L;
    public final Observer downstream;
    public final AtomicReference upstream;
    /**
     * Second observer created with a reference back to this one; every terminal path and dispose
     * disposes it.
     */
    public final OtherObserver innerObserver;
    public final ErrorCollector errors;

    public MergeDrainObserver(Observer downstream) {
        this.downstream = downstream;
        this.upstream = new AtomicReference();
        this.innerObserver = new OtherObserver(this);
        this.errors = new ErrorCollector();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        DisposableRefs.setOnce(this.upstream, d);
    }

    @Override
    public final void onNext(Object t) {
        // Emits only when nothing else is in progress; the plain get avoids a compareAndSet that
        // would fail. An item that arrives while the counter is nonzero is dropped.
        if (this.get() == 0 && this.compareAndSet(0, 1)) {
            Observer downstream = this.downstream;
            downstream.onNext(t);
            // A nonzero count after the decrement means the counter was raised during the
            // emission. The pending terminal signal is then delivered here, with the collected
            // error if there is one.
            if (this.decrementAndGet() != 0) {
                Throwable ex = this.errors.terminate();
                if (ex != null) {
                    downstream.onError(ex);
                } else {
                    downstream.onComplete();
                }
            }
        }
    }

    @Override
    public final void onError(Throwable ex) {
        DisposableRefs.dispose(this.innerObserver);
        ActivityHelper.emitError(this.downstream, ex, this, this.errors);
    }

    @Override
    public final void onComplete() {
        DisposableRefs.dispose(this.innerObserver);
        ActivityHelper.emitComplete(this.downstream, this, this.errors);
    }

    @Override
    public final void dispose() {
        // Disposing cuts off both the main source and the inner observer.
        DisposableRefs.dispose(this.upstream);
        DisposableRefs.dispose(this.innerObserver);
    }

    @Override
    public final boolean isDisposed() {
        // Reflects only the main upstream's state, not the inner observer's.
        return DisposableRefs.isDisposed((Disposable) this.upstream.get());
    }

    public final void cancelAndComplete() {
        DisposableRefs.dispose(this.upstream);
        ActivityHelper.emitComplete(this.downstream, this, this.errors);
    }
}
