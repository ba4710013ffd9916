/*
 * Callback pair notified when a LifecycleCallbacks state is entered and later exited.
 */
package unnamed;

public interface StateListener {
    void onStateEntered(LifecycleCallbacks state);
    void onStateExited(LifecycleCallbacks state);
}
