/*
 * Observer of a single result that forwards either a success value or an error to one of two
 * consumers. Because it is itself an AtomicReference, it holds the upstream Disposable directly,
 * and onSubscribe stores it once. Whichever terminal method runs first marks the reference
 * DISPOSED before calling its consumer, so isDisposed reports true from then on.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver
extends AtomicReference
implements SingleObserver,
Disposable {
    private static final long serialVersionUID = -7012088219455310787L;
    public final Consumer successConsumer;
    public final Consumer errorConsumer;

    public CallbackObserver(Consumer successConsumer, Consumer errorConsumer) {
        this.successConsumer = successConsumer;
        this.errorConsumer = errorConsumer;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        DisposableHelper.setOnce(this, disposable);
    }

    @Override
    public final void onSuccess(Object object) {
        // The reference is marked before the consumer runs, so the observer already reads as
        // disposed inside the callback. A consumer that throws is handed to RxErrorUtils instead
        // of being rethrown here.
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.successConsumer.accept(object);
            return;
        }
        catch (Throwable throwable) {
            RxErrorUtils.throwIfFatal(throwable);
            RxErrorUtils.onError(throwable);
            return;
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        boolean disposed;
        if (this.get() == DisposableHelper.DISPOSED) {
            disposed = true;
            return disposed;
        }
        disposed = false;
        return disposed;
    }

    @Override
    public final void onError(Throwable throwable) {
        this.lazySet(DisposableHelper.DISPOSED);
        try {
            this.errorConsumer.accept(throwable);
            return;
        }
        catch (Throwable callbackError) {
            RxErrorUtils.throwIfFatal(callbackError);
            // Both the original error and the consumer's own failure are kept, wrapped in a
            // CompositeException.
            RxErrorUtils.onError(new CompositeException(throwable, callbackError));
            return;
        }
    }
}
