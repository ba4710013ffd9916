/*
 * Declares a two-argument function with an untyped result.
 */
package unnamed;

public interface BinaryFunction {
    Object apply(Object first, Object second);
}
