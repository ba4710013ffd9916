/*
 * Single-method contract returning one held value as an untyped Object.
 */
package unnamed;

public interface ValueHolder {
    Object getValue();
}
