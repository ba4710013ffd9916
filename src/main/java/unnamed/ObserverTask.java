/*
 * Subscribes the source to itself when run, and forwards every item and error unchanged to the
 * downstream observer. It keeps the upstream Disposable in its own reference and owns a separate
 * resource set, and dispose releases both.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ObserverTask extends AtomicReference<Disposable> implements SingleObserver, Disposable, Runnable {

    private static final long serialVersionUID = 7000911171163930287L;

    public final SingleObserver downstream;

    public final ReactiveFlowable source;

    public final ResourceSet tasks;

    public ObserverTask(SingleObserver actual, ReactiveFlowable source) {
        this.downstream = actual;
        this.source = source;
        this.tasks = new ResourceSet();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        DisposableHelper.setOnce(this, d);
    }

    @Override
    public final void onNext(Object t) {
        downstream.onNext(t);
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
        DisposableHelper.dispose(tasks);
    }

    @Override
    public final boolean isDisposed() {
        // Only the upstream reference is checked; the tasks set does not affect the result.
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public final void onError(Throwable e) {
        downstream.onError(e);
    }

    @Override
    public final void run() {
        source.subscribe(this);
    }
}
