/*
 * Base for type descriptions in which equality requires matching nullability and a strict match of
 * the resolved type under SettingsHolder.equalityChecker. The hash code is computed once and
 * cached, from visibility, arguments and nullability, or from identity for special types.
 * Subclasses supply every abstract accessor and substitution.
 */
package unnamed;

import java.util.List;

public abstract class AbstractType implements Annotated, SpecBase {
    /**
     * Zero means not yet computed, so a type whose hash really is 0 recomputes it on every call.
     */
    public int cachedHash;

    public abstract TypeScope getConstructor();

    public abstract List getArguments();

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if ((obj instanceof AbstractType) && isNullable() == ((AbstractType) obj).isNullable() && ViewModelUtil.isStrictlyEqual(SettingsHolder.equalityChecker, getType(), ((AbstractType) obj).getType())) {
            return true;
        }
        return false;
    }

    @Override
    public final AnnotationSet getAnnotations() {
        return AnnotationSets.fromElement(getSourceElement());
    }

    @Override
    public final int hashCode() {
        int cachedHash;
        int hashCode;
        int hashCode2;
        int hashCode3;
        int cachedHash2 = this.cachedHash;
        if (cachedHash2 != 0) {
            return cachedHash2;
        }
        // Types that SourceUtils marks as special use the identity hash from Object.
        if (SourceUtils.isSpecial(this)) {
            hashCode = super.hashCode();
            cachedHash = hashCode;
        } else {
            hashCode2 = getVisibility().hashCode();
            int i = hashCode2 * 31;
            hashCode3 = getArguments().hashCode();
            // Folds with multiplier 31: visibility hash 2, arguments hash 5 and nullable give
            // (2*31+5)*31+1 = 2078.
            cachedHash = (((i + hashCode3) * 31) + (isNullable() ? 1 : 0));
        }
        this.cachedHash = cachedHash;
        return cachedHash;
    }

    public abstract Nullability getSourceElement();

    public abstract ConstructorRef getVisibility();

    public abstract boolean isNullable();

    public abstract AbstractType substitute(TypeRefinement refinement);

    public abstract ResolvedType getType();
}
