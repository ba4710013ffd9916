/*
 * Property reference whose invoke returns the simple class name of its bound receiver. getSource
 * is taken from the reference that the reflection factory creates for this object.
 */
package unnamed;

public final class SimpleNameProperty extends PropertyReference2 implements AccountProvider {
    @Override
    public final ReflectiveCallable computeReflected() {
        return ReflectionSupport.factory.createReference(this);
    }

    @Override
    public final PropertyAccessor getSource() {
        return ((AccountProvider) getReflected()).getSource();
    }

    @Override
    public final Object invoke() {
        // A receiver of class java.util.ArrayList yields "ArrayList".
        return receiver.getClass().getSimpleName();
    }

    public SimpleNameProperty(Object obj, Class owner, String name, String signature,
                              int arity) {
        super(obj, owner, name, signature, arity);
    }
}
