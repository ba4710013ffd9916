/*
 * Keeps listener sets keyed by an int kind, holding each listener only through a weak reference.
 */
package unnamed;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;

public final class WeakListenerRegistry {
    public HashMap listeners = new HashMap();

    public final void addListener(int kind, ModelListener listener) {
        HashMap listeners = this.listeners;
        // The int is boxed, so lookups work by Integer value.
        Object modelListeners = listeners.get(kind);
        HashSet modelListenersSet = (HashSet) modelListeners;
        if (modelListenersSet == null) {
            modelListenersSet = new HashSet();
            listeners.put(kind, modelListenersSet);
        }

        // Each call wraps the listener in a new WeakReference, and WeakReference uses identity
        // equality, so adding one listener twice stores two entries.
        modelListenersSet.add(new WeakReference<ModelListener>(listener));
    }
}
