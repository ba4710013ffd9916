/*
 * Disposable handle over an hq3 that holds a SharedPreferences change listener. dispose
 * unregisters that listener and empties the reference, and isDisposed reports whether the
 * reference is null.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicReference;

public final class r20 extends AtomicReference implements uu0 {
    private static final long serialVersionUID = 5718521705281392066L;

    @Override
    public final void dispose() {
        if (get() != null) {
            // getAndSet(null) lets only one dispose call receive the hq3, so the listener is
            // unregistered at most once, even when calls race.
            hq3 andSet = (hq3) getAndSet(null);
            if (andSet != null) {
                try {
                    ((SharedPreferences) andSet.b.b).unregisterOnSharedPreferenceChangeListener(andSet.a);
                    return;
                } catch (Exception e) {
                    po4.g0(e);
                    po4.T(e);
                    return;
                }
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        return get() == null;
    }

    public r20(Object o) {
        super(o);
    }
}
