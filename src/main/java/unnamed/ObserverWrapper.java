/*
 * Observer and Disposable between a shared source and one downstream observer. The AtomicBoolean
 * base marks this wrapper as terminated, and the first of onComplete, onError or dispose to set it
 * wins. Terminal signals tell the parent to innerDispose the DeferredObserver before forwarding.
 * dispose instead lowers the inner observer's emittedCount under the parent's lock and asks the
 * parent to tryDisposeInner when the count reaches zero and the inner is done.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ObserverWrapper extends AtomicBoolean implements Observer, Disposable {
    private static final long serialVersionUID = -7419642935409022375L;
    public final DeferredObserver inner;
    public final SharedSource parent;
    public Disposable upstream;
    public final Observer downstream;

    public ObserverWrapper(Observer observer, SharedSource sharedSource, DeferredObserver deferredObserver) {
        this.downstream = observer;
        this.parent = sharedSource;
        this.inner = deferredObserver;
    }

    @Override // unnamed.Disposable
    public final void dispose() {
        // Needs onSubscribe to have set upstream first; upstream is disposed even when this
        // wrapper has already terminated.
        this.upstream.dispose();
        if (compareAndSet(false, true)) {
            SharedSource sharedSource = this.parent;
            DeferredObserver deferredObserver = this.inner;
            synchronized (sharedSource) {
                DeferredObserver active = (DeferredObserver) sharedSource.state;
                // If no DeferredObserver is active, or a different one is, there is nothing to
                // release for this one.
                if (active == null || active != deferredObserver) {
                    return;
                }
                // The count drops by one: 2 becomes 1 and nothing happens; 1 becomes 0 and, if the
                // inner is done, the parent tries to dispose it.
                long count = deferredObserver.emittedCount - 1;
                deferredObserver.emittedCount = count;
                if (count == 0 && deferredObserver.done) {
                    sharedSource.tryDisposeInner(deferredObserver);
                }
            }
        }
    }

    @Override // unnamed.Disposable
    public final boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override // unnamed.Observer
    public final void onComplete() {
        if (compareAndSet(false, true)) {
            this.parent.innerDispose(this.inner);
            this.downstream.onComplete();
        }
    }

    @Override // unnamed.Observer
    public final void onError(Throwable th) {
        if (compareAndSet(false, true)) {
            this.parent.innerDispose(this.inner);
            this.downstream.onError(th);
        } else {
            // An error that arrives after a terminal signal goes to the global handler instead of
            // downstream.
            ErrorUtils.reportUnhandledError(th);
        }
    }

    @Override // unnamed.Observer
    public final void onNext(Object obj) {
        // onNext is not gated by the terminal flag; items pass straight through.
        this.downstream.onNext(obj);
    }

    @Override // unnamed.Observer
    public final void onSubscribe(Disposable disposable) {
        // DisposableHelper.validate refuses a second upstream, so only the first subscription is
        // stored and announced downstream.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            this.downstream.onSubscribe(this);
        }
    }
}
