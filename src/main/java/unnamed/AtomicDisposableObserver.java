/*
 * Keeps its current subscription handle in the inherited atomic reference, and uses the DISPOSED
 * marker from DisposableHelper both for its disposed check and for the state it enters on
 * completion or error. An error is wrapped in ErrorNotHandledException and passed to
 * RxJavaPlugins.onError.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class AtomicDisposableObserver extends AtomicReference implements CompletionObserver, DisposableHandle {
    
    private static final long serialVersionUID = -7545121636549663526L;
    
    @Override
    public final void replaceDisposable(final DisposableHandle disposableHandle) {
        DisposableHelper.e(this, disposableHandle);
    }
    
    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }
    
    @Override
    public final boolean isDisposed() {
        return this.get() == DisposableHelper.DISPOSED;
    }
    
    @Override
    public final void onComplete() {
        // lazySet is enough here because the value only ever moves to the terminal marker at this
        // point.
        this.lazySet(DisposableHelper.DISPOSED);
    }
    
    @Override
    public final void onError(final Throwable t) {
        this.lazySet(DisposableHelper.DISPOSED);
        io.reactivex.plugins.RxJavaPlugins.onError(new ErrorNotHandledException(t));
    }
}
