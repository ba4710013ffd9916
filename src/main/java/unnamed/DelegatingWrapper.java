/*
 * Forwards a type node's constructor, arguments, source element, visibility and nullability to the
 * node that getDelegate returns. substitute and getMemberScope both rewrap that delegate through
 * wrapDelegate.
 */
package unnamed;

import java.util.List;

public abstract class DelegatingWrapper extends TypeNode {
    public abstract DelegatingWrapper wrapDelegate(TypeNode delegate);

    public TypeNode resolveDelegate(Factory kotlinTypeRefiner) {
        // The getClass calls throw NullPointerException at once on a null refiner or delegate; the
        // refiner is not used otherwise.
        kotlinTypeRefiner.getClass();
        TypeNode delegate = getDelegate();
        delegate.getClass();
        return wrapDelegate(delegate);
    }

    public abstract TypeNode getDelegate();

    @Override
    public final TypeHead getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public final List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public Nullability getSourceElement() {
        return getDelegate().getSourceElement();
    }

    @Override
    public final Visibility getVisibility() {
        return getDelegate().getVisibility();
    }

    @Override
    public boolean isNullable() {
        return getDelegate().isNullable();
    }

    @Override
    public AbstractType substitute(Factory kotlinTypeRefiner) {
        return resolveDelegate(kotlinTypeRefiner);
    }

    @Override
    public TypeScope getMemberScope(Factory kotlinTypeRefiner) {
        return resolveDelegate(kotlinTypeRefiner);
    }
}
