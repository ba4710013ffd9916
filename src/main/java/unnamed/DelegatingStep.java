/*
 * Wraps another Step and forwards work to it, with mode choosing how much is forwarded. In mode 0
 * the wrapper reports itself locked, takes finality from the delegate and attaches the type's
 * descriptor to resolved projections. In any other mode, finality and locking come from the base
 * Step. In every mode, apply, transform, isRequired and plain resolve go straight to the delegate.
 */
package unnamed;

public final class DelegatingStep extends Step {
    public final int mode;
    public final Step delegate;

    public DelegatingStep(Step step, int i) {
        super();
        this.mode = i;
        this.delegate = step;
    }

    @Override
    public boolean isFinal() {
        switch (this.mode) {
            case 0:
                return this.delegate.isFinal();
            default:
                return super.isFinal();
        }
    }

    @Override
    public boolean isLocked() {
        switch (this.mode) {
            case 0:
                return true;
            default:
                return super.isLocked();
        }
    }

    @Override
    public final boolean isRequired() {
        switch (this.mode) {
            case 0:
                return this.delegate.isRequired();
            default:
                return this.delegate.isRequired();
        }
    }

    @Override
    public final ItemCollection apply(ItemCollection types) {
        int i = this.mode;
        Step step = this.delegate;
        // Calling getClass() on the argument throws NullPointerException for a null collection
        // before anything is delegated.
        types.getClass();
        switch (i) {
            case 0:
                return step.apply(types);
            default:
                return step.apply(types);
        }
    }

    @Override
    public final TypeArgumentProjection resolve(AbstractType type) {
        int i = this.mode;
        Step step = this.delegate;
        switch (i) {
            case 0:
                TypeArgumentProjection resolve = step.resolve(type);
                TypeArgumentProjection result = null;
                // A null projection from the delegate stays null; otherwise the descriptor is
                // attached only when it is a BoundedType, and null is passed in its place
                // otherwise.
                if (resolve != null) {
                    NamedDescriptor descriptor = type.getVisibility().getDescriptor();
                    result = ProjectionUtils.withDescriptor(resolve, descriptor instanceof BoundedType ? (BoundedType) descriptor : null);
                }
                return result;
            default:
                return step.resolve(type);
        }
    }

    @Override
    public final AbstractType transform(AbstractType type, ProjectionVariance variance) {
        int i = this.mode;
        Step step = this.delegate;
        type.getClass();
        variance.getClass();
        switch (i) {
            case 0:
                return step.transform(type, variance);
            default:
                return step.transform(type, variance);
        }
    }
}
