/*
 * Single-method hook that maps one Transformable to a Transformable result.
 */
package unnamed;

public interface TransformHook {
    Transformable apply(final Transformable b);
}
