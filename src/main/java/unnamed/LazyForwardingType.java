/*
 * Presents a type whose every query is forwarded to a delegate produced by a LazyValue built from
 * the environment and the scope provider. The delegate is obtained through invoke on first use,
 * not in the constructor. getType unwraps chains of such wrappers. substitute defers work by
 * wrapping the refinement in another lazy wrapper, and toString avoids forcing the computation.
 */
package unnamed;

import java.util.List;

public final class LazyForwardingType extends AbstractType {
    public final LazyEnvironment environment;
    public final Provider4 scope;
    public final LazyValue lazyDelegate;

    public LazyForwardingType(LazyEnvironment environment, Provider4 scope) {
        environment.getClass();
        this.environment = environment;
        this.scope = scope;
        this.lazyDelegate = new LazyValue(environment, scope);
    }

    public final AbstractType getDelegate() {
        // Each call goes through lazyDelegate.invoke; every forwarding method below depends on it.
        return (AbstractType) lazyDelegate.invoke();
    }

    @Override
    public final MemberScope getType() {
        AbstractType delegate;
        delegate = getDelegate();
        // Unwrap nested lazy wrappers down to the first concrete type
        while (delegate instanceof LazyForwardingType) {
            delegate = ((LazyForwardingType) delegate).getDelegate();
        }
        // Null-checks the innermost delegate; the cast then fails if that delegate is not a
        // MemberScope.
        delegate.getClass();
        return (MemberScope) delegate;
    }

    @Override
    public final TypeConstructorInfo getConstructor() {
        return getDelegate().getConstructor();
    }

    @Override
    public final List getArguments() {
        return getDelegate().getArguments();
    }

    @Override
    public final Nullability getSourceElement() {
        return getDelegate().getSourceElement();
    }

    @Override
    public final VisibilityInfo getVisibility() {
        return getDelegate().getVisibility();
    }

    @Override
    public final boolean isNullable() {
        return getDelegate().isNullable();
    }

    @Override
    public final AbstractType substitute(Factory refiner) {
        refiner.getClass();
        // Captures the refiner and this wrapper in a CapturedCall with kind 17, so the substituted
        // delegate is only computed when first queried.
        return new LazyForwardingType(environment, new CapturedCall(17, refiner, this, false));
    }

    @Override
    public final String toString() {
        LazyValueBase lazyValue = lazyDelegate;
        // While the value is NOT_COMPUTED or COMPUTING, a placeholder is printed, so toString
        // never triggers or re-enters the computation.
        return (lazyValue.state == ComputationState.NOT_COMPUTED || lazyValue.state == ComputationState.COMPUTING) ? "<Not computed yet>" : getDelegate().toString();
    }
}
