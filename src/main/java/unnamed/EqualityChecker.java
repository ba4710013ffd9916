/*
 * A pluggable two-argument equality test, separate from the objects' own equals.
 */
package unnamed;

/**
 * Says whether two items count as the same, by a rule of the implementation's own.
 */
public interface EqualityChecker {
    boolean equals(Object obj, Object other);
}
