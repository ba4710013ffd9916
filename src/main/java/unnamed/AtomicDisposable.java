/*
 * Delivers at most one error to a CompletableObserver, gated by the Disposable held in this atomic
 * reference. Once the slot holds the disposed marker, any later error goes to
 * RxJavaPlugins.onError instead of the observer.
 */
package unnamed;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/**
 * An {@link AtomicReference}-based {@link Disposable} that delivers an error to its observer
 * only while it is not disposed.
 */
public final class AtomicDisposable extends AtomicReference<Disposable> implements Disposable {
    private static final long serialVersionUID = -3434801548987643227L;

    public final CompletableObserver observer;

    public AtomicDisposable(CompletableObserver observer) {
        this.observer = observer;
    }

    public final void emitError(Throwable e) {
        // The finally block disposes even if onError throws, so a second emitError call sees
        // isDisposed() and goes to the global handler.
        if (!isDisposed()) {
            try {
                observer.onError(e);
            } finally {
                DisposableHelper.dispose(this);
            }
        } else {
            io.reactivex.plugins.RxJavaPlugins.onError(e);
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        // Disposed means the stored reference is DisposableHelper's disposed marker, not merely
        // null.
        return DisposableHelper.isDisposed(get());
    }

    @Override
    public final String toString() {
        return AtomicDisposable.class.getSimpleName() + "{" + super.toString() + "}";
    }
}
