/*
 * Links one observer to a BehaviorState parent. dispose sets the volatile flag and removes this
 * link from the parent. test passes each value to the observer's onNext until the link is
 * disposed, and returns false in both cases.
 */
package unnamed;

public final class ObserverDisposable implements DisposableHandle, ObjectFilter {
    public boolean next;

    public boolean emitting;

    public AppendOnlyArray queue;

    public boolean fastEnter;

    public volatile boolean disposed;

    public long index;

    public final ObserverEmitter observer;
    public final BehaviorState parent;

    public ObserverDisposable(ObserverEmitter actual, BehaviorState state) {
        this.observer = actual;
        this.parent = state;
    }

    @Override
    public final void dispose() {
        // Once the flag is set, later calls skip parent.remove.
        if (!this.disposed) {
            this.disposed = true;
            this.parent.remove(this);
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final boolean test(Object o) {
        if (this.disposed) {
            return false;
        }
        this.observer.onNext(o);
        return false;
    }
}
