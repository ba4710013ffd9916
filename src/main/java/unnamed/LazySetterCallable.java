/*
 * Setter counterpart for a PropertyReferenceImpl: invoke fetches the setter through the property's
 * lazySetter, passes it the receiver and the value, and returns UnitValue.INSTANCE because a set
 * yields no result; both owner queries return the property.
 */
package unnamed;

public final class LazySetterCallable extends SetterBase implements ArityFunction {
    public final PropertyReferenceImpl property;

    public LazySetterCallable(PropertyReferenceImpl property) {
        this.property = property;
    }

    @Override
    public final PropertyOwner getOwner() {
        return this.property;
    }

    @Override
    public final Object invoke(Object receiver, Object value) {
        ((LazySetterCallable) this.property.lazySetter.getValue()).call(receiver, value);
        return UnitValue.INSTANCE;
    }

    @Override
    public final CallableOwner getOwnerFunction() {
        return this.property;
    }
}
