/*
 * Abstract BaseValue whose constructor always passes 0 to its superclass.
 */
package unnamed;

public abstract class IntBackedBase extends BaseValue {
    protected IntBackedBase() {
        super(0);
    }
}
