/*
 * Takes a primitive int, so callers pass counts without boxing.
 */
package unnamed;

/** Tells whether a count passes the implementation's threshold. */
public interface ItemCallback {
    boolean test(int count);
}
