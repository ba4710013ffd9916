/*
 * Wildcard type with at most one upper and one lower bound. A null upper bound stands for Object,
 * and a null lower bound means none. equals and hashCode work on the normalized bound arrays, so
 * any WildcardType implementation with the same bounds compares equal.
 */
package unnamed;

import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Arrays;

public final class WildcardTypeImpl implements WildcardType,
        Type {
    /**
     * Both bounds are null, so this prints as "?" and reports Object as its upper bound.
     */
    public final static WildcardTypeImpl UNBOUNDED = new WildcardTypeImpl(null, null);
    public final Type upperBound;
    public final Type lowerBound;

    public WildcardTypeImpl(Type upperBound, Type lowerBound) {
        this.upperBound = upperBound;
        this.lowerBound = lowerBound;
    }

    @Override
    public boolean equals(Object o) {
        // The comparison accepts any WildcardType, not only this class.
        if (!(o instanceof WildcardType)) {
            return false;
        }
        WildcardType other = (WildcardType) o;
        // Because getUpperBounds turns null into Object, a null upper bound equals an explicit
        // Object upper bound.
        return Arrays.equals(getUpperBounds(), other.getUpperBounds()) && Arrays.equals(getLowerBounds(), other.getLowerBounds());
    }

    @Override
    public Type[] getLowerBounds() {
        if (lowerBound == null) {
            // A new empty array is returned on each call, so callers cannot change shared state.
            return new Type[0];
        }
        return new Type[]{lowerBound};
    }

    @Override
    public String getTypeName() {
        // A lower bound wins in the name, giving "? super X" whatever the upper bound is.
        if (lowerBound != null) {
            return "? super " + LifecycleBinder.typeToString(lowerBound);
        }
        // Both a null bound and Object print as a bare "?".
        if (upperBound == null || RuntimeHelpers.areEqual(upperBound, Object.class)) {
            return "?";
        }
        return "? extends " + LifecycleBinder.typeToString(upperBound);
    }

    @Override
    public Type[] getUpperBounds() {
        return new Type[]{upperBound != null ? upperBound : Object.class};
    }

    @Override
    public int hashCode() {
        // Built from the same normalized arrays as equals, so equal wildcards hash alike.
        return Arrays.hashCode(getUpperBounds()) ^ Arrays.hashCode(getLowerBounds());
    }

    @Override
    public String toString() {
        return getTypeName();
    }
}
