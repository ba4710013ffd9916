/*
 * Registers itself with an AttachmentBinding on construction and keeps a set of
 * LifecycleCallbacks. It drives them from lifecycle events: onCancel on start, onDetach on stop
 * and onAttach on destroy, after which it detaches. A callback added through onStateExited is told
 * the current state at once with the same mapping, and onStateEntered drops it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;

public final class LifecycleCallbackSet implements StateListener, LifecycleCallbackRegistrar {
    public final AttachmentBinding lifecycle;
    /**
     * Raw HashSet: a callback added twice is kept once, and callbacks are notified in no fixed
     * order.
     */
    public final HashSet observers;

    public LifecycleCallbackSet(AttachmentBinding registrar) {
        this.lifecycle = registrar;
        this.observers = new HashSet();
        // Registration comes last so the set already exists when any callback arrives.
        registrar.attach(this);
    }

    @Override
    public final void onStateEntered(LifecycleCallbacks lifecycleCallbacks) {
        this.observers.remove(lifecycleCallbacks);
    }

    @Override
    public final void onStateExited(LifecycleCallbacks lifecycleCallbacks) {
        this.observers.add(lifecycleCallbacks);
        LifecycleState lifecycleState = ((LifecycleRegistry) this.lifecycle).i;
        // Mirrors onDestroy, onStart and onStop, so a late joiner matches those already notified.
        if (lifecycleState == LifecycleState.DESTROYED) {
            lifecycleCallbacks.onAttach();
        } else if (lifecycleState.compareTo(LifecycleState.STARTED) >= 0) {
            lifecycleCallbacks.onCancel();
        } else {
            lifecycleCallbacks.onDetach();
        }
    }

    @LifecycleEventAnnotation(LifecycleEvent.ON_DESTROY)
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        // Loops over the list from Util.snapshot rather than over the HashSet itself.
        for (LifecycleCallbacks lifecycleCallbacks : (ArrayList<LifecycleCallbacks>) Util.snapshot(this.observers)) {
            lifecycleCallbacks.onAttach();
        }
        // Detaches only after every callback has been told.
        lifecycleOwner.getLifecycle().detach(this);
    }

    @LifecycleEventAnnotation(LifecycleEvent.ON_START)
    public void onStart(LifecycleOwner lifecycleOwner) {
        for (LifecycleCallbacks lifecycleCallbacks : (ArrayList<LifecycleCallbacks>) Util.snapshot(this.observers)) {
            lifecycleCallbacks.onCancel();
        }
    }

    @LifecycleEventAnnotation(LifecycleEvent.ON_STOP)
    public void onStop(LifecycleOwner lifecycleOwner) {
        for (LifecycleCallbacks lifecycleCallbacks : (ArrayList<LifecycleCallbacks>) Util.snapshot(this.observers)) {
            lifecycleCallbacks.onDetach();
        }
    }
}
