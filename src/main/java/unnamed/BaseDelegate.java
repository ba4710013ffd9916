/*
 * Abstract base that passes zero to the VisibilityPropagation constructor for subclasses.
 */
package unnamed;

public abstract class BaseDelegate extends VisibilityPropagation {
    protected BaseDelegate() {
        super(0);
    }
}
