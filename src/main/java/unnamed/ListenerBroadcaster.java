/*
 * Relays a connectivity state change to every callback registered in a
 * ConnectivityMonitorRegistry. Delivery happens on the main thread, from a snapshot of the
 * registry's callback set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ListenerBroadcaster implements ConnectivityCallback {
    public final ConnectivityMonitorRegistry listeners;

    public ListenerBroadcaster(ConnectivityMonitorRegistry registry) {
        this.listeners = registry;
    }

    @Override
    public final void onStateChanged(boolean state) {
        // Must run on the main thread, and assertMainThread checks this before any callback is
        // reached.
        MainThreadHandler.assertMainThread();
        ArrayList arrayList;
        ConnectivityMonitorRegistry registry = this.listeners;
        // Copy under the lock so callbacks run without holding it
        synchronized (registry) {
            arrayList = new ArrayList((HashSet) registry.callbacks);
        }
        // Iterating the copy also means a callback that registers or unregisters during delivery
        // doesn't disturb this loop.
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            ((ConnectivityCallback) it.next()).onStateChanged(state);
        }
    }
}
