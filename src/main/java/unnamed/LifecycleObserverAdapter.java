/*
 * A lifecycle observer whose reaction depends on the type code chosen at construction, with target
 * cast to the class matching that code. Type 0 disposes a CompositeDisposable on ON_DESTROY. Type
 * 1 sets a SavedStateRestarter's enabled flag to true on ON_START and to false on ON_STOP. Any
 * other type passes every event, together with its owner, to WaitScreenSession.onLifecycleEvent.
 */
package unnamed;

import androidx.lifecycle.LifecycleOwner;

import com.cyvatro.android.core.async.WaitScreenSession;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import io.reactivex.disposables.CompositeDisposable;

/**
 * Forwards lifecycle events to the target selected by {@code type}.
 */
public final class LifecycleObserverAdapter implements LifecycleEventObserver {

    public final Object target;
    public final int type;

    public LifecycleObserverAdapter(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        final int type = this.type;
        final Object target = this.target;
        // A target that does not match its type throws ClassCastException on the first event, not
        // at construction.
        switch (type) {
            case 0:
                final CompositeDisposable c = ((CompositeDisposable) target);
                if (event == Lifecycle.Event.ON_DESTROY) {
                    c.dispose();
                    return;
                } else {
                    return;
                }
            case 1:
                final SavedStateRestarter e = ((SavedStateRestarter) target);
                if (event == Lifecycle.Event.ON_START) {
                    e.enabled = true;
                    return;
                } else if (event == Lifecycle.Event.ON_STOP) {
                    e.enabled = false;
                    return;
                } else {
                    return;
                }
            default:
                WaitScreenSession.onLifecycleEvent(((WaitScreenSession) target), owner, event);
        }
    }
}
