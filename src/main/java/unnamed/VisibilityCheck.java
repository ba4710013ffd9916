/*
 * A single-method contract that reports whether something is to be shown.
 */
package unnamed;

/** Tells whether something is to be shown. */
public interface VisibilityCheck {
    boolean isVisible();
}
