/*
 * Ties an ActivatableNode to a LifecycleOwner. It is eligible while the owner is STARTED or later,
 * refreshes its active flag on each lifecycle change, and removes itself from its ActivationGroup
 * once the owner is DESTROYED.
 */
package unnamed;

public final class LifecycleBoundObserver extends ActivatableNode implements StateChangeObserver {
    public final ActivationGroup channel;
    public final LifecycleOwner lifecycleOwner;

    public LifecycleBoundObserver(ActivationGroup activationGroup, LifecycleOwner lifecycleOwner, ResultCallback3 resultCallback3) {
        super(activationGroup, resultCallback3);
        this.channel = activationGroup;
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void onStateChanged(LifecycleOwner lifecycleOwner, LifecycleEvent lifecycleEvent) {
        LifecycleOwner boundOwner = this.lifecycleOwner;
        // Reads field i of the registry; the cast requires the owner's lifecycle to be a
        // LifecycleRegistry.
        LifecycleState lifecycleState = ((LifecycleRegistry) boundOwner.getLifecycle()).i;
        if (lifecycleState == LifecycleState.DESTROYED) {
            this.channel.removeObserver(this.owner);
            return;
        }
        LifecycleState previousState = null;
        // Repeats setActive until the state read after it matches the one read before it. For
        // example, STARTED then RESUMED runs twice and stops when RESUMED is read again.
        while (previousState != lifecycleState) {
            setActive(isEligible());
            LifecycleState currentState = ((LifecycleRegistry) boundOwner.getLifecycle()).i;
            previousState = lifecycleState;
            lifecycleState = currentState;
        }
    }

    @Override
    public final void onDeactivated() {
        this.lifecycleOwner.getLifecycle().detach(this);
    }

    @Override
    public final boolean handleEvent(LifecycleOwner lifecycleOwner) {
        // Matches by identity, not equals.
        return this.lifecycleOwner == lifecycleOwner;
    }

    @Override
    public final boolean isEligible() {
        // Enum declaration order decides: STARTED and every constant declared after it count.
        return ((LifecycleRegistry) this.lifecycleOwner.getLifecycle()).i.compareTo(LifecycleState.STARTED) >= 0;
    }
}
