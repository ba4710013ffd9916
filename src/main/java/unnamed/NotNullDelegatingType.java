/*
 * Wraps a Kotlin type and reports it as definitely not null. Nullability queries answer not-null,
 * substitution and rewrapping keep the wrapper, and asking for a nullable version unwraps to the
 * delegate made nullable. refineType turns a nullable or flexibly nullable type from the refiner
 * into a not-null one. It wraps the result in this class only when the source was nullable, and it
 * treats a range type one bound at a time.
 */
package unnamed;

public final class NotNullDelegatingType extends DelegatingWrapper implements TypeMarker {
    public final KotlinType delegate;

    public NotNullDelegatingType(KotlinType kotlinType) {
        // getClass() acts as a null check: a null type throws NullPointerException.
        kotlinType.getClass();
        this.delegate = kotlinType;
    }

    @Override
    public final boolean isDefinitelyNotNull() {
        return true;
    }

    @Override
    public final boolean isNullableType() {
        return false;
    }

    @Override
    public final MemberScope refineType(AbstractType refiner) {
        refiner.getClass();
        MemberScope type = refiner.getType();
        if (TypeUtils.isNullable(type) || TypeUtils.isFlexibleNullable(type)) {
            if (type instanceof KotlinType) {
                KotlinType simpleType = (KotlinType) type;
                KotlinType notNullType = simpleType.withNullability(false);
                // Example: a nullable T becomes this wrapper around T made not-null, while a type
                // that was only flexibly nullable comes back as its plain not-null version.
                return TypeUtils.isNullable(simpleType) ? new NotNullDelegatingType(notNullType) : notNullType;
            } else if (type instanceof RangeType) {
                // Make both bounds not-null and rebuild the range with the original attributes
                RangeType rangeType = (RangeType) type;
                KotlinType lower = rangeType.lowerBound;
                KotlinType lowerNotNull = lower.withNullability(false);
                if (TypeUtils.isNullable(lower)) {
                    lowerNotNull = new NotNullDelegatingType(lowerNotNull);
                }
                KotlinType upper = rangeType.upperBound;
                KotlinType upperNotNull = upper.withNullability(false);
                if (TypeUtils.isNullable(upper)) {
                    upperNotNull = new NotNullDelegatingType(upperNotNull);
                }
                return AppComponents.createType(TemporalQueries.rangeOf(lowerNotNull, upperNotNull), AppComponents.attributesOf(type));
            }
            Preconditions.fail();
            return null;
        }
        // Types that are neither nullable nor flexibly nullable come back unchanged.
        return type;
    }

    @Override
    public final MemberScope substitute(Nullability nullability) {
        nullability.getClass();
        return new NotNullDelegatingType(this.delegate.substituteArguments(nullability));
    }

    @Override
    public final KotlinType withNullability(boolean z) {
        // Asking for non-null returns this wrapper itself.
        return z ? this.delegate.withNullability(true) : this;
    }

    @Override
    public final KotlinType substituteArguments(Nullability nullability) {
        nullability.getClass();
        return new NotNullDelegatingType(this.delegate.substituteArguments(nullability));
    }

    @Override
    public final KotlinType getDelegate() {
        return this.delegate;
    }

    @Override
    public final DelegatingWrapper wrapDelegate(KotlinType replacement) {
        return new NotNullDelegatingType(replacement);
    }
}
