/*
 * Mutable per-component record that pairs a ComponentName with a listener, a finished flag, a
 * queue of pending items and a counter, with no locking of its own.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayDeque;

public final class ComponentRecord {
    public NotificationSideChannel listener;
    public final ComponentName component;
    public boolean finished = false;
    public final ArrayDeque pending = new ArrayDeque();
    public int count = 0;

    public ComponentRecord(ComponentName componentName) {
        component = componentName;
    }
}
