/*
 * Wraps a KotlinType as a definitely non-null form, which prints as the delegate followed by " &
 * Any". Substitution and rewrapping keep the stored nullable flag and build a new wrapper around
 * the changed delegate. Asking for a nullable version unwraps to the delegate's own nullable type.
 */
package unnamed;

public final class DefinitelyNotNullType extends DelegatingWrapper implements TypeMarker, SerializableSpec {
    public final KotlinType delegate;
    public final boolean nullable;

    public DefinitelyNotNullType(KotlinType delegate, boolean nullable) {
        this.delegate = delegate;
        this.nullable = nullable;
    }

    @Override
    public final boolean checkSpecial() {
        this.delegate.getVisibility();
        return this.delegate.getVisibility().getDescriptor() instanceof BoundedType;
    }

    @Override
    public final boolean isDynamic() {
        return false;
    }

    @Override
    public final LocalVariableParameterNameExtractor getScope(AbstractType type) {
        type.getClass();
        return TypeFactory.scopeOf(type.getType(), this.nullable);
    }

    @Override
    public final KotlinType makeNullable(boolean z) {
        // Making it nullable drops the wrapper and returns the delegate's nullable form. Asking
        // for non-null returns this same instance.
        return z ? this.delegate.makeNullable(z) : this;
    }

    @Override
    public final KotlinType substitute(Nullability nullability) {
        nullability.getClass();
        return new DefinitelyNotNullType(this.delegate.substitute(nullability), this.nullable);
    }

    @Override
    public final KotlinType getDelegate() {
        return this.delegate;
    }

    @Override
    public final String toString() {
        return this.delegate + " & Any";
    }

    @Override
    public final DelegatingWrapper wrapDelegate(KotlinType newDelegate) {
        return new DefinitelyNotNullType(newDelegate, this.nullable);
    }
}
