/*
 * Passes every onNext, onComplete and onError signal straight to downstream. It keeps its upstream
 * Disposable in the inherited AtomicReference and also owns a ResourceSet; disposing clears both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingDisposableObserver extends AtomicReference implements Subscriber2, Disposable {
    private static final long serialVersionUID = 8571289934935992137L;
    public final Subscriber2 downstream;

    public final ResourceSet disposables;

    public ForwardingDisposableObserver(Subscriber2 downstream) {
        this.downstream = downstream;
        disposables = new ResourceSet();
    }

    @Override
    public final void onSubscribe(Disposable d) { DisposableHelper.setOnce(this, d); }

    @Override
    public final void onNext(Object objectSource) { downstream.onNext(objectSource); }

    public final void dispose() {
        DisposableHelper.dispose(this);
        DisposableHelper.dispose(disposables);
    }

    /**
     * Disposed state is read only from the upstream reference, not from the disposables set.
     */
    public final boolean isDisposed() { return DisposableHelper.isDisposed((Disposable) get()); }
    public final void onComplete() { downstream.onComplete(); }
    public final void onError(Throwable t) { downstream.onError(t); }
}
