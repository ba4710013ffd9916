/*
 * Mutable box holding one float, starting at 0.
 */
package unnamed;

public final class FloatHolder {
    public float value = 0.0f;
}
