/*
 * Holds a load state behind a lock and publishes every replacement through a relay. Both request
 * methods swap in a new state built from the current items and emit it while holding the lock,
 * then call loadInBackground outside it; the result goes to a ResultHandler bound to this holder.
 */
package unnamed;

import com.cyvatro.android.core.async.BackgroundOperation;
import kotlin.jvm.functions.Function0;
import com.jakewharton.rxrelay2.BehaviorRelay;
import com.jakewharton.rxrelay2.Relay;

public final class AsyncStateHolder {
    public final Function0 factory;
    public final Relay stateSubject;

    public final Object lock;

    public volatile LoadState state;

    public boolean pending;

    public AsyncStateHolder(Function0 factory) {
        this.factory = factory;
        lock = new Object();
        state = new LoadState(null, null, 7);
        // Serialized so that accept calls from different threads are delivered one at a time; the
        // behavior relay replays the latest state to new subscribers.
        stateSubject = BehaviorRelay.createDefault(state).toSerialized();
    }

    public final void requestLoad() {
        synchronized (lock) {
            if (state.loading) {
                pending = true;
                return;
            } else {
                state = new LoadState(state.items, null, 4);
                stateSubject.accept(state);
            }
        }
        loadInBackground();
    }

    public final void requestReload(boolean force) {
        synchronized (lock) {
            // Returns early when a load is running, or when items already exist and force is
            // false.
            if (state.loading || !force && state.items != null) {
                return;
            }
            state = new LoadState(state.items, null, 4);
            stateSubject.accept(state);
        }
        loadInBackground();
    }

    public final void loadInBackground() {
        BackgroundOperation.fromCallable(new LoadCallable(this, 4)).execute(
                new ThreadExecutor(1),
                new ResultHandler(this, 3));
    }
}
