/*
 * A bare mutable flag with no logic of its own; it starts false until something sets it.
 */
package unnamed;

/** Holds whether cloud sync is on; DispatchCallable's default case maps it to a SyncTarget. */
public final class SyncFlagHolder {
    public boolean enabled;
}
