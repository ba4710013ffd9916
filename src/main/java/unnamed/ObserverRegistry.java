/*
 * Turns a map of observer methods to the lifecycle events they handle into per-event lists, and
 * dispatches an event by reflectively calling each method in a list on the target.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ObserverRegistry {
    /**
     * Maps each LifecycleEvent to its observer methods in the map's iteration order; each method
     * appears in one list only, since map keys are unique.
     */
    public final HashMap listenersByEvent;
    public final HashMap observerMethods;

    public ObserverRegistry(HashMap methodEvents) {
        this.observerMethods = methodEvents;
        this.listenersByEvent = new HashMap();
        // Group the observer methods by the event they handle
        for (Map.Entry entry : (Set<Map.Entry>) methodEvents.entrySet()) {
            LifecycleEvent lifecycleEvent = (LifecycleEvent) entry.getValue();
            List list = (List) this.listenersByEvent.get(lifecycleEvent);
            if (list == null) {
                list = new ArrayList();
                this.listenersByEvent.put(lifecycleEvent, list);
            }
            list.add((ObserverMethod) entry.getKey());
        }
    }

    /**
     * A null list is a no-op.
     */
    public static void dispatchEvent(List list, LifecycleSource lifecycleSource, LifecycleEvent lifecycleEvent, Object target) {
        if (list != null) {
            // Walks backward, so the last method added for an event is called first.
            for (int index = list.size() - 1; index >= 0; index--) {
                ObserverMethod observerMethod = (ObserverMethod) list.get(index);
                Method method = observerMethod.method;
                try {
                    // Call type 0 passes no arguments, 1 passes the source, 2 passes source and
                    // event; any other value skips the method.
                    int callType = observerMethod.callType;
                    if (callType != 0) {
                        if (callType != 1) {
                            if (callType == 2) {
                                method.invoke(target, lifecycleSource, lifecycleEvent);
                            }
                        } else {
                            method.invoke(target, lifecycleSource);
                        }
                    } else {
                        method.invoke(target, null);
                    }
                } catch (InvocationTargetException e) {
                    DebugLog.error("Failed to call observer method", e.getCause());
                    return;
                } catch (IllegalAccessException e2) {
                    CompatAdapter.handleException(e2);
                    return;
                }
            }
        }
    }
}
