/*
 * Single whose subscribe behavior depends on kind. Kind 1 runs a create-style callback with an
 * emitter, kind 0 hands the observer to a processor through an ObserverBridge, and kind 2 calls a
 * Callable and emits its result. Any other kind emits source itself as the success value. Every
 * kind except 0 calls onSubscribe itself before doing any work. Failures go to the observer while
 * it is live, and otherwise to RxJavaPlugins.onError.
 */
package unnamed;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

public final class SubscribeWrapper extends Single {
    public final Object source;
    public final int kind;

    public SubscribeWrapper(Object source, int kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void subscribeActual(SingleObserver n) {
        final Object source = this.source;
        switch (kind) {
            case 1: {
                LoadEvent singleCreateEmitter = new LoadEvent(n);
                n.onSubscribe(singleCreateEmitter);//onSubscribe before onError
                try {
                    ((PackageEventListener) source).onResult(singleCreateEmitter);
                } catch (Throwable ex) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                    // Swapping in DISPOSED lets only one caller see the earlier value, so the
                    // error reaches downstream at most once; the finally block disposes whatever
                    // was held before, even if onError throws.
                    if (singleCreateEmitter.get() != DisposableRefs.DISPOSED) {
                        Disposable previous = (Disposable) singleCreateEmitter.getAndSet(DisposableRefs.DISPOSED);
                        if (previous != DisposableRefs.DISPOSED) {
                            try {
                                singleCreateEmitter.downstream.onError(ex);
                            } finally {
                                if (previous != null) {
                                    previous.dispose();
                                }
                            }
                            return;
                        }
                    }
                    // Reached when the emitter was already disposed, so the error cannot go
                    // downstream and goes to the global handler instead.
                    io.reactivex.plugins.RxJavaPlugins.onError(ex);
                }
                return;
            }
            case 0: {
                ((ProcessorListener) source).process(new ObserverBridge(n, 1));
                return;
            }
            case 2: {
                // The disposable wraps an empty action, so its only job is to record whether the
                // observer disposed.
                TaskAction func = CloseUtils.EMPTY_ACTION;
                ConfirmAuthDisposable d = new RunnableDisposable(func);
                n.onSubscribe(d);
                if (!d.isDisposed()) {
                    final Object success;
                    try {
                        success = ((Callable) source).call();
                        // If the null check throws, the exception goes through the same catch as a
                        // failing call.
                        ParcelUtils.checkNotNullWithMessage(success, "The callable returned a null value");
                    } catch (Throwable ex) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(ex);
                        if (!d.isDisposed()) {
                            n.onError(ex);
                        } else {
                            io.reactivex.plugins.RxJavaPlugins.onError(ex);
                        }
                        return;
                    }
                    // A dispose during the call suppresses onSuccess, and the value is discarded.
                    if (!d.isDisposed()) {
                        n.onSuccess(success);
                    }
                }
                return;
            }
            default: {
                // The value is already known, so a no-op disposable is passed and the success is
                // emitted immediately.
                n.onSubscribe(NoOpDisposable.INSTANCE);
                n.onSuccess(source);
            }
        }
    }
}
