/*
 * A single abstract method on an int count, so a lambda can implement it.
 */
package unnamed;

/** Tells whether a count lies above the implementation's threshold. */
public interface ThresholdCheck {
    boolean isAbove(int count);
}
