/*
 * Passes an observer's state change on while minValue temporarily holds the lower of its current
 * value and the observer's target state.
 */
package unnamed;

public final class RangeTracker {
    public LifecycleState minValue;
    public StateChangeListener next;

    public final void track(LifecycleOwner owner, LifecycleObserver observer) {
        LifecycleState state = observer.targetState();
        LifecycleState current = this.minValue;

        if (state.compareTo(current) < 0) {
            current = state;
        }
        this.minValue = current;

        this.next.onStateChanged(owner, observer);
        // After the listener returns, minValue is set to the observer's target state.
        this.minValue = state;
    }

}
