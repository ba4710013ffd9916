/*
 * Keeps an ActivationGroup's activeCount in step with its nodes: setActive moves the count by one,
 * fires onActive or onInactive when it crosses zero, then hands an active node to dispatchValue.
 * The group's updatingActiveCount flag lets only the outermost call run the callbacks.
 */
package unnamed;

public abstract class ActivatableNode {
    public final ActivationGroup group;
    public final ResultCallback3 owner;
    public int index;
    public boolean active;

    public ActivatableNode(ActivationGroup group, ResultCallback3 onRelease) {
        this.group = group;
        this.index = -1;
        owner = onRelease;
    }

    public abstract boolean isEligible();

    public final void setActive(boolean active) {
        // Setting the same state again returns here, so the count moves only on a real change.
        if (active == this.active) {
            return;
        }
        this.active = active;
        int priorityChange = this.active ? 1: -1;
        ActivationGroup group = this.group;
        int lastPriorityCount = group.activeCount;
        int currentPriorityCount = lastPriorityCount + priorityChange;
        group.activeCount = currentPriorityCount;
        if (!group.updatingActiveCount) {
            group.updatingActiveCount = true;

            try {
                // Replays every change of the count, including changes made by the callbacks themselves
                for(currentPriorityCount = group.activeCount; lastPriorityCount != currentPriorityCount; currentPriorityCount = group.activeCount) {
                    // Only zero crossings fire: 0 to 1 calls onActive, 1 to 0 calls onInactive,
                    // and 2 to 1 calls neither.
                    boolean priorityCountIsZero = lastPriorityCount > 0 && currentPriorityCount == 0;
                    boolean priorityCountLeftZero = lastPriorityCount == 0 && currentPriorityCount > 0;
                    if (priorityCountLeftZero) {
                        group.onActive();
                    } else if (priorityCountIsZero) {
                        group.onInactive();
                    }
                    lastPriorityCount = currentPriorityCount;
                }
            } finally {
                group.updatingActiveCount = false;
            }
        }

        // Runs even inside a nested call, after the count has been updated.
        if (this.active) {
            group.dispatchValue(this);
        }
    }

    public boolean handleEvent(LifecycleHolder eventOwner) {
        return false;
    }

    public void onDeactivated() {
    }
}
