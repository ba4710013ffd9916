/*
 * Wraps a delegate type together with a separate warnings type and keeps the two in step when
 * nullability changes. It prints as the delegate prefixed by an EnhancedForWarnings marker that
 * holds the warnings.
 */
package unnamed;

import java.util.Objects;

public final class EnhancedForWarningsType extends DelegatingWrapper implements TypeEnhancement {

    public final KotlinType delegate;

    public final AbstractType warnings;

    public EnhancedForWarningsType(final KotlinType delegate1, final AbstractType warnings1) {
        super();
        this.delegate = delegate1;
        this.warnings = warnings1;
    }

    @Override
    public final MemberScope getMemberScope() {
        return this.delegate;
    }

    @Override
    public final AbstractType getWarnings() {
        return this.warnings;
    }

    /**
     * Substitution and delegate resolution both go through withAnnotations, so each returns a new
     * wrapper over the same delegate and warnings.
     */
    @Override
    public final MemberScope substitute(Factory replacement) {
       return this.withAnnotations(replacement);
    }

    /**
     * Both parts take the new nullability and are merged by VisibilityPropagation.combine; the
     * merged result is cast to KotlinType.
     */
    @Override
    public final KotlinType makeNullable(boolean b) {
        MemberScope memberScope = VisibilityPropagation.combine(this.delegate.makeNullable(b), this.warnings.getType().withNullability(b));
        return (KotlinType)memberScope;
    }

    @Override
    public final KotlinType replaceNullability(Nullability newNullability) {
        // Only the delegate's nullability is replaced here; the warnings are combined unchanged.
        MemberScope memberScope = VisibilityPropagation.combine(this.delegate.replaceNullability(newNullability), this.warnings);
        return (KotlinType)memberScope;
    }

    @Override
    public final KotlinType getDelegate() {
        return this.delegate;
    }

    @Override
    public final KotlinType resolveDelegate(Factory kotlinTypeRefiner) {
        return this.withAnnotations(kotlinTypeRefiner);
    }

    @Override
    public final String toString() {
        return "[@EnhancedForWarnings(" + this.warnings + ")] " + this.delegate;
    }

    /**
     * Rewrapping keeps the same warnings around the new delegate.
     */
    @Override
    public final DelegatingWrapper wrapDelegate(KotlinType kotlinType) {
        return new EnhancedForWarningsType(kotlinType, this.warnings);
    }

    @Override
    public final EnhancedForWarningsType withAnnotations(Factory kotlinTypeRefiner) {
        // The factory argument is not used: a new instance is built over the same delegate and
        // warnings, and requireNonNull throws if either field is null.
        return new EnhancedForWarningsType(Objects.requireNonNull(this.delegate), Objects.requireNonNull(this.warnings));
    }

}
