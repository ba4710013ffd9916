/*
 * An Observable whose subscribe path depends on kind. Kind 0 reference-counts subscribers to a
 * PublishSubjectSource: the first subscriber of a fresh DeferredObserver connects a shared
 * PublishConnection and starts the upstream. innerDispose and tryDisposeInner tear that down once
 * the count reaches zero. Kind 1 builds an Observable from source with the function in state, and
 * other kinds map source values to SingleSources.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.Observer;
import io.reactivex.SingleSource;
import io.reactivex.Observable;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class SharedSource extends Observable {

    /**
     * Chooses the branch in subscribeActual; the one-argument constructor sets 0, and the other
     * takes it from its last argument.
     */
    public final int kind;
    /**
     * For kind 0 this is the current DeferredObserver, or null; otherwise it holds the function
     * given to the constructor. The dispose methods clear it only when it equals their argument.
     */
    public Object state;
    public final Object source;

    public SharedSource(PublishSubjectSource publishSubjectSource) {
        this.kind = 0;
        this.source = publishSubjectSource;
    }

    public SharedSource(Object obj, MapperFunction mapperFunction, int i) {
        this.kind = i;
        this.source = obj;
        this.state = mapperFunction;
    }

    @Override
    public final void subscribeActual(Observer s) {
        switch (kind) {
            case 0:
                DeferredObserver refCountObserver;
                boolean connect;
                // Lookup, count increment and connect decision share the lock taken by
                // innerDispose and tryDisposeInner, so teardown can't interleave with them.
                synchronized(this) {
                    refCountObserver = (DeferredObserver) state;

                    if (refCountObserver == null) {
                        refCountObserver = new DeferredObserver(this);
                        state = refCountObserver;
                    }

                    // emittedCount serves as the subscriber count, and done marks a
                    // DeferredObserver that has already connected. For a new one, count 1 with
                    // done false connects; count 2 does not.
                    long c = refCountObserver.emittedCount + 1;
                    refCountObserver.emittedCount = c;
                    if (!refCountObserver.done && c == 1) {
                        refCountObserver.done = true;
                        connect = true;
                    } else {
                        connect = false;
                    }
                }

                ((PublishSubjectSource) source).subscribe(new ObserverWrapper(s, this, refCountObserver));

                // The subscriber was attached just above, before connecting, so it is in place
                // when the upstream starts emitting.
                if (connect) {
                    PublishSubjectSource parent = ((PublishSubjectSource) source);
                    AtomicReference observers = parent.observers;

                    PublishConnection subject;
                    // Reuses the current connection unless it is missing or disposed. Otherwise it
                    // installs a new one with compareAndSet and retries after a lost race, so
                    // racing callers end up with one connection.
                    for (;;) {
                        subject = (PublishConnection) observers.get();
                        if (subject == null || subject.isDisposed()) {
                            PublishConnection u = new PublishConnection(observers);
                            if (observers.compareAndSet(subject, u)) {
                                subject = u;
                                break;
                            }
                        } else {
                            break;
                        }
                    }

                    boolean doConnect;
                    AtomicBoolean shouldConnect = subject.once;
                    // once lets a single caller start the upstream for each connection, even when
                    // several reach this point.
                    if (!shouldConnect.get() && shouldConnect.compareAndSet(false, true)) {
                        doConnect = true;
                    } else {
                        doConnect = false;
                    }
                    try {
                        // The connection is handed to the ref-count observer before the upstream
                        // is subscribed. A non-fatal failure is rethrown through
                        // ExceptionWrapper.wrap.
                        refCountObserver.accept(subject);
                    } catch (Throwable e) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(e);
                        throw ExceptionWrapper.wrap(e);
                    }
                    if (doConnect) {
                        // Subscribing the connection to the parent's source starts the upstream
                        // for this connection.
                        parent.source.subscribe(subject);
                    }
                }
                break;
            case 1:
                EmptyDisposable empty2 = EmptyDisposable.INSTANCE;
                Observable obj;
                try {
                    // The function in state is applied to source as a CallbackDispatcher2. On
                    // failure, onSubscribe with an empty disposable comes first and then onError.
                    obj = (Observable) ((CallbackDispatcher2) state).apply(source);
                } catch (Throwable throwable) {
                    s.onSubscribe(empty2);
                    s.onError(throwable);
                    return;
                }
                // A Callable result is read at once instead of subscribed. null completes
                // immediately, and a value is delivered by ScalarValueDisposable after
                // onSubscribe.
                if (obj instanceof Callable) {
                    Object tokenWrap;
                    try {
                        tokenWrap = ((Callable) obj).call();
                    } catch (Throwable throwable) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(throwable);
                        s.onSubscribe(empty2);
                        s.onError(throwable);
                        return;
                    }

                    if (tokenWrap == null) {
                        s.onSubscribe(empty2);
                        s.onComplete();
                        return;
                    }
                    ScalarValueDisposable token = new ScalarValueDisposable(s, tokenWrap);
                    s.onSubscribe(token);
                    token.run();
                } else {
                    obj.subscribe(s);
                }
                break;
            default:
                EmptyDisposable empty = EmptyDisposable.INSTANCE;
                Observable s1 = (Observable) this.source;
                MapperFunction mapper = (MapperFunction) this.state;

                // A Callable source is read now. null completes; otherwise the mapper's
                // SingleSource is subscribed with SingleResultObserver, and a throw from call or
                // the mapper goes to onError.
                if (s1 instanceof Callable) {
                    SingleSource single;
                    try {
                        Object value = ((Callable) s1).call();

                        single = null;
                        if (value != null) {
                            Object v = mapper.apply(value);
                            ParcelUtils.checkNotNullWithMessage(v, "The mapper returned a null SingleSource");
                            single = (SingleSource) v;
                        }
                    } catch (Throwable t) {
                        io.reactivex.exceptions.Exceptions.throwIfFatal(t);
                        s.onSubscribe(empty);
                        s.onError(t);
                        return;
                    }
                    if (single == null) {
                        s.onSubscribe(empty);
                        s.onComplete();
                        return;
                    }

                    single.subscribe(new SingleResultObserver(s));
                } else {
                    // Non-Callable sources are wrapped in ZipParent with the mapper.
                    s1.subscribe(new ZipParent(s, mapper));
                }
        }
    }

    /**
     * Runs when a subscriber leaves; a stale ref that is no longer current is ignored. At zero the
     * state is cleared and the source is disposed or the connection removed. For example, with two
     * subscribers, one leaving brings the count to 1 and nothing is torn down.
     */
    public void innerDispose(DeferredObserver ref) {
        synchronized (this) {
            DeferredObserver p = (DeferredObserver) state;
            if (p != null && p == ref) {
                long c = ref.emittedCount - 1;
                ref.emittedCount = c;
                if (c == 0) {
                    state = null;
                    PublishSubjectSource observable = (PublishSubjectSource) source;
                    // Whether the source is a Disposable is checked at runtime; if not, only the
                    // connection held by ref is removed from it.
                    if ((Object) observable instanceof Disposable) {
                        ((Disposable) (Object) observable).dispose();
                    } else {
                        observable.remove((Disposable) ref.get());
                    }
                }
            }
        }
    }

    /**
     * Tears down only when the count is already zero and ref is still current; unlike
     * innerDispose, it does not decrement.
     */
    public void tryDisposeInner(DeferredObserver ref) {
        synchronized (this) {
            if (ref.emittedCount == 0 && ref == (DeferredObserver) state) {
                state = null;

                // The connection is read before DisposableHelper.dispose replaces ref's content
                // with the disposed marker.
                Disposable parent = (Disposable) ref.get();
                DisposableHelper.dispose(ref);

                PublishSubjectSource observable = (PublishSubjectSource) source;
                if ((Object) observable instanceof Disposable) {
                    ((Disposable) (Object) observable).dispose();
                } else {
                    // With no connection stored yet, active is set on ref instead of removing
                    // anything.
                    if (parent == null) {
                        ref.active = true;
                    } else {
                        observable.remove(parent);
                    }
                }
            }
        }
    }
}
