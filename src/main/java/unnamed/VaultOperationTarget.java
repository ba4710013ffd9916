/*
 * Callers run execute first and pass its return value to accept; the default accept does nothing,
 * so only saves that keep state override it.
 */
package unnamed;

/**
 * A prepared save of one vault item, as the item editors build it (createSaver): execute runs
 * inside a vault operation, writes the item and returns the stored copy; accept then hands that
 * copy back to the save's own state, which most saves don't keep.
 */
public interface VaultOperationTarget {

    Object execute();

    default void accept(Object item) {
    }
}
