/*
 * Fans one upstream source out to several ConnectedObserver instances, holding the current
 * observer array as its own AtomicReference value. remove swaps in a shorter copy with
 * compare-and-set retries, while onNext, onComplete and onError iterate a snapshot. The terminal
 * signals and dispose swap in TERMINATED, so later removals are ignored. The parent reference
 * holds the current connection and is cleared on dispose only if it still points here.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public final class MulticastConnection extends AtomicReference implements StreamObserver, DisposableHandle {
    private static final long serialVersionUID = -3251430252873581268L;
    public static final ConnectedObserver[] EMPTY = new ConnectedObserver[0];
    /**
     * A zero-length array separate from EMPTY, so isDisposed can detect termination by identity.
     */
    public static final ConnectedObserver[] TERMINATED = new ConnectedObserver[0];
    public Throwable error;
    public final AtomicBoolean once = new AtomicBoolean();
    public final AtomicReference parent;
    public final AtomicReference upstream;

    public MulticastConnection(AtomicReference parent) {
        this.parent = parent;
        this.upstream = new AtomicReference();
        lazySet(EMPTY);
    }

    @Override
    public final void onSubscribe(DisposableHandle d) {
        DisposableRefs.set(this.upstream, d);
    }

    public final void remove(ConnectedObserver inner) {
        ConnectedObserver[] a;
        ConnectedObserver[] b;
        do {
            a = (ConnectedObserver[]) get();
            int n = a.length;
            // Covers both EMPTY and TERMINATED, so removing after termination does nothing.
            if (n == 0) {
                return;
            }
            int i = 0;
            while (true) {
                if (i >= n) {
                    i = -1;
                    break;
                }
                if (a[i] == inner) {
                    break;
                }
                i++;
            }
            if (i < 0) {
                return;
            }
            // Copies every entry except index i: for n = 4 and i = 1, a[0] goes to b[0] and
            // a[2..3] to b[1..2]; removing the last observer installs the shared EMPTY.
            if (n != 1) {
                b = new ConnectedObserver[n - 1];
                System.arraycopy(a, 0, b, 0, i);
                System.arraycopy(a, i + 1, b, i, (n - i) - 1);
            } else {
                b = EMPTY;
            }
        } while (!compareAndSet(a, b));
    }

    @Override
    public final void onNext(Object t) {
        // Iterates the array read once, so an observer removed mid-loop may still receive this
        // item.
        for (ConnectedObserver innerObserver : (ConnectedObserver[]) get()) {
            innerObserver.downstream.onNext(t);
        }
    }

    @Override
    public final void dispose() {
        AtomicReference parent;
        getAndSet(TERMINATED);
        do {
            parent = this.parent;
            // Stops once parent is cleared, or as soon as it holds another connection.
            if (parent.compareAndSet(this, null)) {
                break;
            }
        } while (parent.get() == this);
        DisposableRefs.dispose(this.upstream);
    }

    @Override
    public final boolean isDisposed() {
        return get() == TERMINATED;
    }

    @Override
    public final void onComplete() {
        // Marks upstream as disposed without calling dispose, since the source has already
        // terminated.
        this.upstream.lazySet(DisposableRefs.DISPOSED);
        for (ConnectedObserver innerObserver : (ConnectedObserver[]) getAndSet(TERMINATED)) {
            innerObserver.downstream.onComplete();
        }
    }

    @Override
    public final void onError(Throwable t) {
        this.error = t;
        this.upstream.lazySet(DisposableRefs.DISPOSED);
        for (ConnectedObserver innerObserver : (ConnectedObserver[]) getAndSet(TERMINATED)) {
            innerObserver.downstream.onError(t);
        }
    }
}
