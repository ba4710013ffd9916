/*
 * Abstract ClassDescriptor wrapper that holds a delegate. Changing the flag rebuilds from the
 * delegate and reapplies this wrapper's owner, while changing the owner wraps this object in a
 * WrapperType.
 */
package unnamed;

public abstract class WrappedType
        extends DelegatingWrapper {
    public final ClassDescriptor delegate;


    public WrappedType(ClassDescriptor classDescriptor) {
        this.delegate = classDescriptor;
    }


    @Override
    public final ClassDescriptor withFlag(boolean bl) {
        // If the flag already matches, this object is returned unchanged.
        if (bl == this.hasFlag()) {
            return this;
        }
        return this.delegate.withFlag(bl).withOwner(this.getOwner());
    }

    @Override
    public final ClassDescriptor withOwner(Nullability nullability) {
        nullability.getClass();
        // The owner is compared by reference, and the same owner returns this object. A null
        // argument throws from getClass.
        return nullability != this.getOwner() ? new WrapperType(this, nullability) : this;
    }


    @Override
    public final ClassDescriptor getDelegate() {
        return this.delegate;
    }
}
