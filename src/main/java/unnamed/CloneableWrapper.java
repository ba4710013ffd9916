/*
 * Wraps a DelegateWrapper2 with a variant number that changes no behaviour: every branch of
 * getDelegate returns the same delegate field, and every branch of clone returns copy(), so all
 * variants act alike.
 */
package unnamed;

public final class CloneableWrapper extends AbstractWrapper implements CloneableEnvelope {
    public final int variant;

    public CloneableWrapper(DelegateWrapper2 delegateWrapper2, int i) {
        super(delegateWrapper2);
        this.variant = i;
    }

    @Override // unnamed.AbstractWrapper
    public final DelegateWrapper2 getDelegate() {
        switch (this.variant) {
            case 0:
                return this.delegate;
            case 1:
                return this.delegate;
            case 2:
                return this.delegate;
            case 3:
                return this.delegate;
            case 4:
                return this.delegate;
            default:
                return this.delegate;
        }
    }

    @Override
    public final Object clone() {
        // Returns copy() instead of calling super.clone(), so the clone is whatever copy() builds
        // for this wrapper.
        switch (this.variant) {
            case 0:
                return copy();
            case 1:
                return copy();
            case 2:
                return copy();
            case 3:
                return copy();
            case 4:
                return copy();
            default:
                return copy();
        }
    }
}
