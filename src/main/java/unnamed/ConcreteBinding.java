/*
 * An activatable node that always reports itself eligible and passes construction straight to its
 * superclass.
 */
package unnamed;

public final class ConcreteBinding extends ActivatableNode {

    @Override
    public final boolean isEligible() {
        return true;
    }

    public ConcreteBinding(ActivationGroup group, ResultCallback3 resultCallback) {
        super(group, resultCallback);
    }
}
