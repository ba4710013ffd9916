/*
 * Observer with two roles chosen by kind. Kind 0 passes the upstream Disposable to a StateConsumer
 * and then forwards events to a downstream Observer; it swaps in DISPOSED on dispose, completion
 * or error, so later terminal events don't reach downstream. Every other kind adds each item to
 * the given collection and hands the whole collection to a SingleObserver on completion, or drops
 * it on error.
 */
package unnamed;

import java.util.Collection;

public final class SwitchingObserver2 implements Observer, Disposable {
    public final int kind;
    public final Object downstream;
    public Disposable upstream;
    /**
     * Holds a StateConsumer for kind 0 and a Collection for other kinds; in collecting mode it is
     * set to null after either terminal event.
     */
    public Object collection;

    public SwitchingObserver2(int kind, Object downstream, Object collection) {
        this.kind = kind;
        this.downstream = downstream;
        this.collection = collection;
    }

    @Override
    public final void onSubscribe(Disposable disposable) {

        Observer observer;

        switch(this.kind) {
            case 0:
                observer = (Observer) this.downstream;
                try {
                    ((StateConsumer) this.collection).accept(disposable);
                } catch (Throwable th) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(th);
                    disposable.dispose();
                    this.upstream = DisposableHelper.DISPOSED;
                    observer.onSubscribe(EmptyDisposable.INSTANCE);
                    observer.onError(th);
                    break;
                }
                // validate rejects a second onSubscribe once upstream is set, so only the first
                // subscription is forwarded.
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    observer.onSubscribe(this);
                }
                break;
            default:
                if (DisposableHelper.validate(this.upstream, disposable)) {
                    this.upstream = disposable;
                    ((SingleObserver) this.downstream).onSubscribe(this);
                }
                break;
        }
    }

    @Override
    public final void onNext(Object obj) {
        switch(this.kind) {
            case 0:
                ((Observer) this.downstream).onNext(obj);
                break;
            default:
                ((Collection) this.collection).add(obj);
                break;
        }
    }

    @Override
    public final void dispose() {
        switch(this.kind) {
            case 0:
                Disposable upstream = this.upstream;
                DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
                // Swapping in DISPOSED before disposing makes repeated dispose calls no-ops for
                // kind 0.
                if (upstream != disposableHelper) {
                    this.upstream = disposableHelper;
                    upstream.dispose();
                    break;
                }
                break;
            default:
                this.upstream.dispose();
                break;
        }
    }

    @Override
    public final boolean isDisposed() {

        switch(this.kind) {
            case 0:
                // Before onSubscribe, upstream is null and this call throws NullPointerException.
                return this.upstream.isDisposed();
            default:
                return this.upstream.isDisposed();
        }

    }

    @Override
    public final void onComplete() {
        Collection collection;
        switch(this.kind) {
            case 0:
                Disposable upstream = this.upstream;
                DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
                // onComplete after dispose or after an earlier terminal event is dropped.
                if (upstream != disposableHelper) {
                    this.upstream = disposableHelper;
                    ((Observer) this.downstream).onComplete();
                    break;
                }
                break;
            default:
                collection = (Collection) this.collection;
                // The field is cleared before onSuccess, so the SingleObserver alone holds the
                // collected items afterwards.
                this.collection = null;
                ((SingleObserver) this.downstream).onSuccess(collection);
                break;
        }
    }

    @Override
    public final void onError(Throwable th) {

        switch(this.kind) {
            case 0:
                Disposable upstream = this.upstream;
                DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
                if (upstream != disposableHelper) {
                    this.upstream = disposableHelper;
                    ((Observer) this.downstream).onError(th);
                } else {
                    // An error arriving after termination goes to the RxJavaPlugins global handler
                    // instead of downstream.
                    io.reactivex.plugins.RxJavaPlugins.onError(th);
                }
                break;
            default:
                // Items collected so far are dropped, and only the error reaches the
                // SingleObserver.
                this.collection = null;
                ((SingleObserver) this.downstream).onError(th);
                break;
        }

    }
}
