/*
 * Holds one drawable identifier in a non-final public static field.
 */
package unnamed;

public abstract class DrawableIds2 {
    public static int abc_vector_test = 2131230847;
}
