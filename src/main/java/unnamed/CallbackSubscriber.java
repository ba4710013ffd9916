/*
 * Observes a single value, maps it through the mapper to another source, and subscribes to that
 * source so its result reaches the downstream observer. The object itself holds the upstream
 * Disposable, so disposing it cancels the upstream subscription.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.SingleObserver;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber extends AtomicReference<Disposable> implements SingleObserver, Disposable {

    private static final long serialVersionUID = -5843758257109742742L;
    public final Subscriber2 observer;
    public final TaskDispatcher3 mapper;

    public CallbackSubscriber(Subscriber2 observer, TaskDispatcher3 mapper) {
        this.observer = observer;
        this.mapper = mapper;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // setOnce accepts only the first Disposable, so the downstream receives onSubscribe just
        // once.
        if (DisposableHelper.setOnce(this, disposable)) {
            this.observer.onSubscribe(this);
        }
    }

    @Override
    public final void onSuccess(Object obj) {
        KeyParameters source;
        try {
            source = (KeyParameters) this.mapper.apply(obj);
        } catch (Throwable th) {
            // Fatal errors are rethrown. Any other mapper failure goes to onError instead of a
            // subscription.
            io.reactivex.exceptions.Exceptions.throwIfFatal(th);
            onError(th);
            return;
        }
        // If the subscriber was disposed while mapping, the mapped source is never subscribed.
        if (!isDisposed()) {
            source.subscribe(new RequestHelper(27, this, this.observer));
        }
    }

    @Override
    public final void dispose() {
        DisposableHelper.dispose(this);
    }

    @Override
    public final boolean isDisposed() {
        return DisposableHelper.isDisposed((Disposable) get());
    }

    @Override
    public final void onError(Throwable th) {
        this.observer.onError(th);
    }
}
