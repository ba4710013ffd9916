/*
 * Stateless empty fused queue: it holds nothing, polls null, refuses offers, and clear and dispose
 * do nothing. The two constants differ only in isDisposed, where INSTANCE reports true and NEVER
 * reports false.
 */
package unnamed;

public enum EmptyDisposable implements FusedQueue {
    INSTANCE,
    NEVER;

    @Override // unnamed.FusedQueue
    public final int requestFusion(int mode) {
        return 2;
    }

    @Override // unnamed.FusedQueue
    public final void clear() {
    }

    @Override // unnamed.FusedQueue
    public final void dispose() {
    }

    @Override // unnamed.FusedQueue
    public final boolean isEmpty() {
        return true;
    }

    @Override // unnamed.FusedQueue
    public final boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override // unnamed.FusedQueue
    public final Object poll() {
        return null;
    }

    @Override // unnamed.FusedQueue
    public final boolean isDisposed() {
        return this == INSTANCE;
    }
}
