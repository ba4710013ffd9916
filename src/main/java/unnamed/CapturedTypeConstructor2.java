/*
 * Type constructor for a captured type, built around one TypeProjection. Its supertypes come from
 * a lazy value set up in the constructor, while it reports no parameters, no declaration and
 * isCaptured false. An instance may point at a root through original, and equals and hashCode
 * treat such an instance as that root.
 */
package unnamed;

import kotlin.collections.EmptyList;

import kotlin.Lazy;

import java.util.Collection;
import java.util.List;

public final class CapturedTypeConstructor2 implements TypeConstructorModel {
    public final CapturedTypeConstructor2 original;
    public Provider4 supertypeHint;
    public final Lazy lazyParameters;
    public final BoundedType typeParameter;
    public final TypeProjection projection;

    @Override
    public final Collection getSupertypes() {
        // The lambda built in the constructor supplies the value on first access; a null result is
        // reported as an empty list, never as null.
        List list = (List) this.lazyParameters.getValue();
        if (list == null) {
            return EmptyList.INSTANCE;
        }
        return list;
    }

    @Override
    public final NamedDescriptor getDeclaration() {
        return null;
    }

    @Override
    public final boolean isCaptured() {
        return false;
    }

    @Override
    public final TypeProjection getProjection() {
        return this.projection;
    }

    @Override
    public final String toString() {
        return "CapturedType(" + this.projection + ')';
    }

    @Override
    public final List getParameters() {
        return EmptyList.INSTANCE;
    }

    /**
     * Mask-driven form: bit 2 replaces the supertypes argument with null and bit 8 replaces the
     * bounded type with null, while original is always null. For example, mask 10 (2 and 8) passes
     * null for both, and mask 0 keeps both.
     */
    public CapturedTypeConstructor2(TypeProjection typeProjection, SupertypeComputation supertypes, BoundedType boundedType, int mask) {
        this(typeProjection, (mask & 2) != 0 ? null : supertypes, null, (mask & 8) != 0 ? null : boundedType);
    }

    // Instances are equal when they share the same original captured constructor
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        Class cls = null;
        if (obj != null) {
            cls = obj.getClass();
        }
        if (!CapturedTypeConstructor2.class.equals(cls)) {
            return false;
        }
        CapturedTypeConstructor2 other = (CapturedTypeConstructor2) obj;
        // An instance with no original stands for itself, so a root and an instance whose original
        // is that root compare equal, while two unrelated roots never do.
        CapturedTypeConstructor2 thisOriginal = this.original;
        if (thisOriginal == null) {
            thisOriginal = this;
        }
        Object otherOriginal = other.original;
        if (otherOriginal == null) {
            otherOriginal = obj;
        }
        return thisOriginal == otherOriginal;
    }

    @Override
    public final BuiltInTypes getType() {
        AbstractType type = this.projection.getType();
        // Null check only: a projection with a null type throws NullPointerException here before
        // the built-ins lookup.
        type.getClass();
        return DescriptorUtils.getBuiltIns(type);
    }

    public CapturedTypeConstructor2(TypeProjection typeProjection, Provider4 supertypeHint, CapturedTypeConstructor2 original, BoundedType typeParameter) {
        // Fails fast with NullPointerException on a null projection; the other three arguments may
        // be null.
        typeProjection.getClass();
        this.projection = typeProjection;
        this.supertypeHint = supertypeHint;
        this.original = original;
        this.typeParameter = typeParameter;
        // PUBLICATION mode lets racing threads each compute the value, but only the first stored
        // result is seen by every caller.
        this.lazyParameters = DescriptorUtils.lazy(ThreadSafetyMode.PUBLICATION, new IndexedLambda(this, 23));
    }

    @Override
    public final int hashCode() {
        // Hashes through the original so that an instance and its root hash alike, matching
        // equals; a root falls back to the identity hash.
        CapturedTypeConstructor2 originalConstructor = this.original;
        if (originalConstructor != null) {
            return originalConstructor.hashCode();
        }
        return super.hashCode();
    }
}
